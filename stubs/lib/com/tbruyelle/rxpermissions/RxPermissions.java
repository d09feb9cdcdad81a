package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Replacement for RxPermissions (RxJava 1 line): requestEach emits one Permission per name. Names
 * already granted are answered at once; the rest are asked for through a headless fragment.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;
    private boolean logging;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            Permission[] all = new Permission[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                all[i] = new Permission(permissions[i], true, false);
            }
            return Observable.from(all);
        }
        // Every call adds a new headless fragment here, unlike RxPermissions, which looks up its
        // fragment by the TAG and reuses it.
        RequestFragment fragment = new RequestFragment();
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commit();
        activity.getFragmentManager().executePendingTransactions();
        if (logging) {
            Log.d(TAG, "requesting " + java.util.Arrays.toString(permissions));
        }
        return fragment.request(permissions);
    }

    /** Asks for the permissions not yet granted and emits every answer. */
    public static class RequestFragment extends Fragment {
        private final PublishSubject<Permission> results = PublishSubject.create();

        Observable<Permission> request(final String[] permissions) {
            return Observable.defer(new rx.functions.Func0<Observable<Permission>>() {
                @Override
                public Observable<Permission> call() {
                    java.util.List<Permission> granted = new java.util.ArrayList<>();
                    java.util.List<String> missing = new java.util.ArrayList<>();
                    for (String name : permissions) {
                        if (getActivity().checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
                            granted.add(new Permission(name, true, false));
                        } else {
                            missing.add(name);
                        }
                    }
                    if (missing.isEmpty()) {
                        return Observable.from(granted);
                    }
                    requestPermissions(missing.toArray(new String[0]), 42);
                    return Observable.from(granted).concatWith(results.take(missing.size()));
                }
            });
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                results.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(permissions[i])));
            }
        }
    }
}
