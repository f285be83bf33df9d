// Stand-in for com.github.tbruyelle:rxpermissions (JitPack only): runtime permission requests as Rx streams,
// over ActivityCompat/ContextCompat and a headless fragment that receives the result, as the library does.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One value: whether every permission asked for is granted. */
    public Observable<Boolean> request(final String... permissions) {
        // With no names given, this stub emits true, where the library rejects an empty permission
        // list with IllegalArgumentException.
        return requestEach(permissions).toList().toObservable().map(list -> {
            for (Permission p : list) {
                if (!p.granted) return false;
            }
            return true;
        });
    }

    /** One Permission per name asked for; those already granted are answered at once. */
    public Observable<Permission> requestEach(final String... permissions) {
        // The system is asked as soon as requestEach runs, not on subscription as in the library,
        // and already granted names come out before the asked ones rather than in the order given.
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                results.add(Observable.just(new Permission(permission, true, false)));
            } else {
                toAsk.add(permission);
            }
        }
        if (!toAsk.isEmpty()) {
            results.add(fragment().ask(toAsk.toArray(new String[0])));
        }
        return Observable.concat(results);
    }

    private ResultFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment: asks the system and turns the answer into Permission values. */
    public static class ResultFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private final List<ReplaySubject<Permission>> pending = new ArrayList<>();
        private final List<String> pendingNames = new ArrayList<>();

        Observable<Permission> ask(String[] permissions) {
            List<Observable<Permission>> answers = new ArrayList<>();
            for (String permission : permissions) {
                ReplaySubject<Permission> subject = ReplaySubject.create();
                pending.add(subject);
                pendingNames.add(permission);
                answers.add(subject);
            }
            requestPermissions(permissions, REQUEST_CODE);
            return Observable.concat(answers);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            for (int i = 0; i < permissions.length; i++) {
                int index = pendingNames.indexOf(permissions[i]);
                if (index < 0) continue;
                ReplaySubject<Permission> subject = pending.remove(index);
                pendingNames.remove(index);
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
