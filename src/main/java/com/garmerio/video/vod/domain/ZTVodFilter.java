/*
 * Models a Gson-mapped list of filter entries, each holding a name, a field and an array of string
 * values, and marks both classes Serializable. Each toString joins fixed text pieces with the
 * field values, rebuilding each piece at call time by XOR from a short array. Each class has its
 * own array and decoding helper, so offsets index only that class's array.
 */
package com.garmerio.video.vod.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class ZTVodFilter implements Serializable {


	/**
	 * Gson leaves this list null when the JSON lacks the key.
	 */
	@SerializedName("flitter")
	public List<FlitterBean> flitter;

	public List<FlitterBean> getFlitter() {
		return flitter;
	}

	public void setFlitter(List<FlitterBean> flitter) {
		this.flitter = flitter;
	}

	@Override
	public String toString() {
		// A null list concatenates as "null" rather than throwing.
		return decodeChars(0, 18, 22216) +
				flitter +
				'}';
	}

	public static class FlitterBean implements Serializable {
		@SerializedName("name")
		public String name;
		@SerializedName("field")
		public String field;
		public String[] getValues() {
			return values;
		}

		public void setValues(String[] values) {
			this.values = values;
		}

		/**
		 * Although private, Gson still fills this field reflectively through the annotation.
		 */
		@SerializedName("values")
		private String[] values;

		public String getField() {
			return field;
		}
		public String getName() {
			return name;
		}
		public void setField(String field) {
			this.field = field;
		}
		public void setName(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			// The four consecutive ranges 0–20, 20–28, 28–37 and 37–38 cover all 38 entries of
			// this class's array.
			return decodeChars(0, 20, 20699) + name +
					decodeChars(20, 28, 21919) + field +
					decodeChars(28, 37, 24549) + Arrays.toString(values) +
					decodeChars(37, 38, 19945);
		}

		private static short encodedChars[] = { 20621, 20660, 20671, 20637, 20658, 20663, 20655, 20670, 20649, 20626,
				20661, 20669, 20660, 20731, 20608, 20661, 20666, 20662, 20670, 20710, 21939, 21951, 22009, 22006, 22010,
				22003, 22011, 21922, 24521, 24517, 24467, 24452, 24457, 24464, 24448, 24470, 24536, 19892 };

		/**
		 * Builds j − i chars from encodedChars[i..j), each XORed with k. j below i throws
		 * NegativeArraySizeException, and j past 38 throws an index error.
		 */
		private static String decodeChars(int i, int j, int k) {
			char ac[] = new char[j - i];
			for (int l = 0; l < j - i; l++)
				ac[l] = (char) (encodedChars[i + l] ^ k);

			return new String(ac);
		}
	}

	private static short encodedChars[] = { 22174, 22183, 22188, 22158, 22177, 22180, 22204, 22189, 22202, 22195, 22190,
			22180, 22177, 22204, 22204, 22189, 22202, 22261 };

	/**
	 * Same scheme over this class's 18-entry array, and the single call reads all of it.
	 */
	private static String decodeChars(int i, int j, int k) {
		char ac[] = new char[j - i];
		for (int l = 0; l < j - i; l++)
			ac[l] = (char) (encodedChars[i + l] ^ k);

		return new String(ac);
	}
}
