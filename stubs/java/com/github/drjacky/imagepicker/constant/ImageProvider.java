package com.github.drjacky.imagepicker.constant;

/**
 * Stand-in for com.github.drjacky.imagepicker.constant.ImageProvider (JitPack com.github.Drjacky:ImagePicker),
 * which no registry these machines reach serves: where the picked image comes from.
 */
public enum ImageProvider {
    GALLERY,
    CAMERA,
    BOTH
}
