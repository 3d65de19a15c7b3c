/*
 * Callback contract that reports item clicks and focus changes by position.
 */
package app.vod.adapter;

public interface ItemActionListener {
    // 点击事件
    void onItemClick(int position);

    // 聚焦事件
    void onItemFocus(int position);
}
