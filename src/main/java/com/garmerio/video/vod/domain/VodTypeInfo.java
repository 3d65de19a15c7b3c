/*
 * Carries paging counters together with the list of VodDataInfo items for one page, each reached
 * through plain getters and setters. Nothing here checks that data's size matches pagesize or that
 * pageindex falls within totalpage. toString joins fragments decoded from the static 63-entry
 * encodedChars table with each field's value.
 */
package com.garmerio.video.vod.domain;

import java.io.Serializable;
import java.util.List;

public class VodTypeInfo implements Serializable {

	private int pageindex;
	private int videonum;
	private int totalpage;
	/**
	 * Stays null until setData is called, and string concatenation in toString then prints it as
	 * "null".
	 */
	private List<VodDataInfo> data;
	private int pagesize;

	public List<VodDataInfo> getData() {
		return data;
	}

	public int getPageindex() {
		return pageindex;
	}

	public int getPagesize() {
		return pagesize;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public int getVideonum() {
		return videonum;
	}

	public void setData(List<VodDataInfo> data) {
		this.data = data;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public void setVideonum(int videonum) {
		this.videonum = videonum;
	}

	@Override
	public String toString() {
		// The slices 0–22, 22–33, 33–45, 45–56 and 56–63 abut and end at the table's length of 63.
		// Fields print in the order pageindex, videonum, totalpage, pagesize, data, which differs
		// from their declaration order.
		return decodeChars(0, 22, 22561) + pageindex + decodeChars(22, 33, 21723)
				+ videonum + decodeChars(33, 45, 20210) + totalpage + decodeChars(45, 56, 19072)
				+ pagesize + decodeChars(56, 63, 19612) + data + '}';
	}

	private static short[] encodedChars = { 22647, 22606, 22597, 22645, 22616,
			22609, 22596, 22632, 22607, 22599, 22606, 22618, 22609, 22592,
			22598, 22596, 22600, 22607, 22597, 22596, 22617, 22556, 21751,
			21755, 21677, 21682, 21695, 21694, 21684, 21685, 21678, 21686,
			21734, 20190, 20178, 20102, 20125, 20102, 20115, 20126, 20098,
			20115, 20117, 20119, 20175, 19116, 19104, 19184, 19169, 19175,
			19173, 19187, 19177, 19194, 19173, 19133, 19632, 19644, 19704,
			19709, 19688, 19709, 19617 };

	/**
	 * Uses the same XOR-per-entry mechanism as the decoders in VodTypeBean, but each class keeps
	 * its own table, so these indices refer only to the array above.
	 */
	private static String decodeChars(int fromIndex, int toIndex, int union) {
		char[] ac = new char[toIndex - fromIndex];
		for (int i = 0; i < toIndex - fromIndex; i++)
			ac[i] = (char) (encodedChars[fromIndex + i] ^ union);
		return new String(ac);
	}
}
