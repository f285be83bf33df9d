/*
 * Exposes a TextView's text changes as an RxJava Observable whose subscription logic lives in
 * TextChangesOnSubscribe.
 */
package co.caldefen.driver.helpers;

import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Observable;

public class RxTextView {

    @NonNull
    @CheckResult
    public static Observable<CharSequence> textChanges(@NonNull final TextView view) {
        return Observable.create(new TextChangesOnSubscribe(view));
    }
}
