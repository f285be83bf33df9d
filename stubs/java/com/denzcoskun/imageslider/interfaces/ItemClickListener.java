package com.denzcoskun.imageslider.interfaces;

/** Stand-in for com.denzcoskun.imageslider.interfaces.ItemClickListener (JitPack com.github.denzcoskun:ImageSlideshow). */
public interface ItemClickListener {
    void onItemSelected(int position);
}
