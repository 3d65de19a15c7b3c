package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize's marker (not served by any registry): an Activity that
 * implements it is left out of AutoSize's density adaptation. Nothing else.
 */
public interface CancelAdapt {
}
