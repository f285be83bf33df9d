/*
 * Runs a three-slide onboarding screen built on AppIntro. When the user taps done, it records in
 * the user_state preferences that the intro has been seen and opens the login screen.
 */
package co.caldefen.driver.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.caldefen.driver.R;
import co.caldefen.driver.fragment.SlideOneFragment;
import co.caldefen.driver.fragment.SlideThreeFragment;
import co.caldefen.driver.fragment.SlideTwoFragment;
import co.caldefen.driver.helpers.LocaleUtil;

import com.github.paolorotolo.appintro.AppIntro;

import java.util.Locale;

public class IntroActivity extends AppIntro implements SlideOneFragment.OnFragmentInteractionListener, SlideTwoFragment.OnFragmentInteractionListener, SlideThreeFragment.OnFragmentInteractionListener {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addSlide(SlideOneFragment.newInstance());
        addSlide(SlideTwoFragment.newInstance());
        addSlide(SlideThreeFragment.newInstance());

        setBarColor(getResources().getColor(R.color.colorPrimaryDark));
        setDoneText(getString(R.string.start));
        // With skip hidden and the progress button on, the user pages to the last slide and
        // finishes with the done button, which is labelled from R.string.start.
        showSkipButton(false);
        setProgressButtonEnabled(true);
        LocaleUtil.setLocale(this, new Locale("en"));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        // Remember that the intro has been shown
        SharedPreferences preferences = getSharedPreferences("user_state", MODE_PRIVATE);
        preferences.edit().apply();
        // is_first_time_user is set to false before LoginActivity starts; apply saves
        // asynchronously, so the flag may reach disk after the login screen opens.
        preferences.edit().putBoolean("is_first_time_user", false).apply();
        LoginActivity.start(this);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // The skip button is hidden in onCreate, so this only passes the call on to AppIntro.
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
