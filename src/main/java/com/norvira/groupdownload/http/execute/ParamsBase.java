package com.norvira.groupdownload.http.execute;

/**
 * 请求参数封装接口
 */
public interface ParamsBase {

    <T> void put(T key, T value);

}
