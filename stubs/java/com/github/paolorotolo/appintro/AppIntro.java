// Stand-in for com.github.paolorotolo:appintro 4.1.0, which is served only as a support-library AAR that
// cannot run with androidx here. Only what IntroActivity uses: slides in a ViewPager, a bar with
// skip / next / done buttons, and the done, skip and slide-changed callbacks.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {

    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    protected ViewPager pager;
    private LinearLayout bottomBar;
    private Button skipButton;
    private Button nextButton;
    private Button doneButton;
    private boolean skipButtonEnabled = true;
    private boolean progressButtonEnabled = true;
    private int currentPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // The bar holds only the skip, next and done buttons, while AppIntro's own bottom bar also
        // shows a row of dots marking the slides.
        bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        skipButton = barButton("SKIP");
        View spacer = new View(this);
        bottomBar.addView(skipButton);
        bottomBar.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        nextButton = barButton("NEXT");
        doneButton = barButton("DONE");
        bottomBar.addView(nextButton);
        bottomBar.addView(doneButton);
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment oldFragment = currentPosition < fragments.size() ? fragments.get(currentPosition) : null;
                currentPosition = position;
                updateButtons();
                onSlideChanged(oldFragment, fragments.get(position));
            }
        });
        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));
        nextButton.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + 1));
        doneButton.setOnClickListener(v -> onDonePressed(currentSlide()));
        updateButtons();
    }

    private Button barButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private Fragment currentSlide() {
        return fragments.isEmpty() ? null : fragments.get(pager.getCurrentItem());
    }

    private void updateButtons() {
        boolean last = pager.getCurrentItem() >= fragments.size() - 1;
        skipButton.setVisibility(skipButtonEnabled && !last ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(progressButtonEnabled && !last ? View.VISIBLE : View.GONE);
        doneButton.setVisibility(progressButtonEnabled && last ? View.VISIBLE : View.GONE);
    }

    public void addSlide(@NonNull Fragment fragment) {
        fragments.add(fragment);
        pagerAdapter.notifyDataSetChanged();
        updateButtons();
    }

    public void setBarColor(int color) {
        bottomBar.setBackgroundColor(color);
    }

    public void setDoneText(@Nullable CharSequence text) {
        doneButton.setText(text);
    }

    public void showSkipButton(boolean showButton) {
        skipButtonEnabled = showButton;
        updateButtons();
    }

    public void setProgressButtonEnabled(boolean progressButtonEnabled) {
        this.progressButtonEnabled = progressButtonEnabled;
        updateButtons();
    }

    public void onDonePressed(@Nullable Fragment currentFragment) {
    }

    public void onSkipPressed(@Nullable Fragment currentFragment) {
    }

    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }
}
