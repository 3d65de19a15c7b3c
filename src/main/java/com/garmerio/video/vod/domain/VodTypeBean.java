/*
 * Holds one category entry parsed from JSON by Gson. @SerializedName maps snake_case keys such as
 * type_id and extend_class onto fields, and nested SubclassBean entries carry the child items. The
 * fields are public and also have getters and setters, so both paths read and write the same
 * state. toString builds its text by joining fragments that decodeChars makes from the static
 * encodedChars table with the current field values. The nested class has its own table and
 * decoder, so each toString indexes only its own array.
 */
package com.garmerio.video.vod.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VodTypeBean implements Serializable {

	/**
	 * Gson matches JSON keys by these annotation strings, not by the Java field names, so renaming
	 * a field keeps parsing intact while changing a string does not.
	 */
	@SerializedName("name")
	public String name;
	@SerializedName("type_id")
	public int typeId;
	@SerializedName("type_sort")
	public int typeSort;
	/**
	 * With no initializer, each extend list stays null when its key is absent from the JSON, so
	 * callers of the getters must allow for null.
	 */
	@SerializedName("extend_class")
	public List<String> extendClass;
	@SerializedName("extend_year")
	public List<String> extendYear;
	@SerializedName("extend_area")
	public List<String> extendArea;

	@SerializedName("subclass")
	public List<SubclassBean> subclass;

	public List<String> getExtendArea() {
		return extendArea;
	}

	public List<String> getExtendClass() {
		return extendClass;
	}

	public List<String> getExtendYear() {
		return extendYear;
	}

	public String getName() {
		return name;
	}

	public List<SubclassBean> getSubclass() {
		return subclass;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getTypeSort() {
		return typeSort;
	}

	public void setExtendArea(List<String> extendArea) {
		this.extendArea = extendArea;
	}

	public void setExtendClass(List<String> extendClass) {
		this.extendClass = extendClass;
	}

	public void setExtendYear(List<String> extendYear) {
		this.extendYear = extendYear;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubclass(List<SubclassBean> subclass) {
		this.subclass = subclass;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setTypeSort(int typeSort) {
		this.typeSort = typeSort;
	}

	@Override
	public String toString() {
		// The slices 0–18, 18–27, 27–38, 38–52, 52–65, 65–78 and 78–89 abut exactly and end at the
		// table's length of 89, and each slice pairs with its own key. Changing one bound shifts
		// every following fragment.
		return decodeChars(0, 18, 22170) + name + '\'' + decodeChars(18, 27, 18387) + typeId
				+ decodeChars(27, 38, 17883) + typeSort + decodeChars(38, 52, 21549) + extendClass
				+ decodeChars(52, 65, 28884) + extendYear + decodeChars(65, 78, 24474) + extendArea
				+ decodeChars(78, 89, 18446) + subclass + '}';
	}

	/**
	 * Maps the JSON keys name, id and sort. Its static encodedChars hides the outer table inside
	 * this class, so its decodeChars reads only the 31-entry array below.
	 */
	public static class SubclassBean implements Serializable {
		@SerializedName("name")
		public String name;
		@SerializedName("id")
		public int id;
		@SerializedName("sort")
		public int sort;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public int getSort() {
			return sort;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}

		@Override
		public String toString() {
			// The three slices 0–19, 19–24 and 24–31 cover all 31 entries of this class's table.
			return decodeChars(0, 19, 19973) + name + '\'' + decodeChars(19, 24, 21926) + id
					+ decodeChars(24, 31, 16521) + sort + '}';
		}

		private static short[] encodedChars = { 20054, 20080, 20071, 20070,
				20073, 20068, 20086, 20086, 20039, 20064, 20068, 20075, 20094,
				20075, 20068, 20072, 20064, 20024, 20002, 21898, 21894, 21967,
				21954, 21915, 16549, 16553, 16634, 16614, 16635, 16637, 16564 };

		/**
		 * Works like the outer decodeChars, but it reads this class's own table.
		 */
		private static String decodeChars(int fromIndex, int toIndex, int union) {
			char[] ac = new char[toIndex - fromIndex];
			for (int i = 0; i < toIndex - fromIndex; i++)
				ac[i] = (char) (encodedChars[fromIndex + i] ^ union);
			return new String(ac);
		}
	}

	private static short[] encodedChars = { 22220, 22261, 22270, 22222, 22243,
			22250, 22271, 22232, 22271, 22267, 22260, 22241, 22260, 22267,
			22263, 22271, 22183, 22205, 18431, 18419, 18343, 18346, 18339,
			18358, 18330, 18359, 18414, 17911, 17915, 17839, 17826, 17835,
			17854, 17800, 17844, 17833, 17839, 17894, 21505, 21517, 21576,
			21589, 21593, 21576, 21571, 21577, 21614, 21569, 21580, 21598,
			21598, 21520, 28920, 28916, 28849, 28844, 28832, 28849, 28858,
			28848, 28813, 28849, 28853, 28838, 28905, 24502, 24506, 24575,
			24546, 24558, 24575, 24564, 24574, 24539, 24552, 24575, 24571,
			24487, 18466, 18478, 18557, 18555, 18540, 18541, 18530, 18543,
			18557, 18557, 18483 };

	/**
	 * Allocates toIndex minus fromIndex chars and sets each to the XOR of one table entry with
	 * union, cast to char. For example, decodeChars(18, 27, key) returns 9 chars taken from
	 * entries 18 through 26. Equal indices give an empty string, a toIndex past 89 throws
	 * ArrayIndexOutOfBoundsException, and toIndex below fromIndex throws
	 * NegativeArraySizeException.
	 */
	private static String decodeChars(int fromIndex, int toIndex, int union) {
		char[] ac = new char[toIndex - fromIndex];
		for (int i = 0; i < toIndex - fromIndex; i++)
			ac[i] = (char) (encodedChars[fromIndex + i] ^ union);
		return new String(ac);
	}
}
