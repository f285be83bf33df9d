package com.denzcoskun.imageslider.constants;

/** Stand-in for com.denzcoskun.imageslider.constants.ScaleTypes (JitPack com.github.denzcoskun:ImageSlideshow). */
public enum ScaleTypes {
    CENTER_CROP, CENTER_INSIDE, FIT
}
