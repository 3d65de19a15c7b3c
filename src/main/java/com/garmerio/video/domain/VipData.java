/*
 * Stores an id, a name, a float money value and an integer amount, each with a getter and setter.
 * toString places decoded text fragments between id, name and money, and leaves amount out.
 */
package com.garmerio.video.domain;

public class VipData {
	private int id;
	private String name;
	private float money;
	private int amount;
	public int getAmount() {
		return amount;
	}
	public int getId() {
		return id;
	}
	public float getMoney() {
		return money;
	}
	public String getName() {
		return name;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	public void setName(String name) {
		this.name = name;
	}
    private static short[] encodedChars = { 20819, 20842, 20833, 20801, 20836, 20849, 20836,
            20812, 20843, 20835, 20842, 20773, 20830, 20844, 20833, 20792, 22293, 22297, 22359,
            22360, 22356, 22364, 22276, 17478, 17482, 17415, 17413, 17412, 17423, 17427, 17495,
            22121 };

    /**
     * Each output char is the table entry at i plus offset, XORed with key i3, covering positions
     * i through i2 - 1.
     */
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }
	public String toString() {
		// The slices 0-16, 16-23, 23-31 and 31-32 run back to back over the whole 32-entry table,
		// each with its own key.
		return decode(0, 16, 20741)+id+decode(16, 23, 22329)+name+decode(23, 31, 17514)+money+decode(31, 32, 22068);
	}
	
}
