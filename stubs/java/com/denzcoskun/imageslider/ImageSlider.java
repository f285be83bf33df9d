/*
 * The title is never shown and the layout's slider attributes are not read, unlike the library,
 * which shows slide titles and reads XML attributes such as auto-cycle.
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.denzcoskun.imageslider.ImageSlider (JitPack com.github.denzcoskun:ImageSlideshow), which no
 * registry these machines reach serves. Shows one slide at a time (loaded with Glide); a swipe is replaced by
 * {@link #showSlide(int)}; a tap reports the shown slide's position to the ItemClickListener.
 */
public class ImageSlider extends FrameLayout {
    private final ImageView imageView;
    private final List<SlideModel> slides = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private int position;

    public ImageSlider(Context context) {
        this(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (itemClickListener != null && !slides.isEmpty()) itemClickListener.onItemSelected(position);
        });
    }

    public void setImageList(List<SlideModel> imageList) {
        slides.clear();
        slides.addAll(imageList);
        if (!slides.isEmpty()) showSlide(0);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void showSlide(int index) {
        position = index;
        SlideModel slide = slides.get(index);
        ScaleTypes type = slide.getScaleType();
        imageView.setScaleType(type == ScaleTypes.CENTER_CROP ? ImageView.ScaleType.CENTER_CROP
                : type == ScaleTypes.CENTER_INSIDE ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_XY);
        Glide.with(getContext()).load(slide.getImageUrl()).into(imageView);
    }
}
