package com.norvira.groupdownload.bean;

import java.util.LinkedList;

/**
 * One page of a list reply: its rows, the page count and the total count.
 */
public class ListData {

	private LinkedList<Object> dataList;

	private int totlePageNum;

	private int count;

	public LinkedList<Object> getDataList() {
		return dataList;
	}

	public void setDataList(LinkedList<Object> dataList) {
		this.dataList = dataList;
	}

	public int getTotlePageNum() {
		return totlePageNum;
	}

	public void setTotlePageNum(int totlePageNum) {
		this.totlePageNum = totlePageNum;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
