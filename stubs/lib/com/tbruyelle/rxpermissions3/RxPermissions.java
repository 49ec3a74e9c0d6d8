/* Stand-in for RxPermissions' RxPermissions (not served by any registry here): only the members this app calls. */
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Asks for runtime permissions. When all are already granted the answer comes at once;
 * otherwise the platform dialog is shown from a small headless fragment and the answer comes
 * when it returns.
 */
public class RxPermissions {
    private final Context mContext;
    private final FragmentManager mFragmentManager;

    public RxPermissions(FragmentActivity activity) {
        mContext = activity;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        mContext = fragment.requireContext();
        mFragmentManager = fragment.getChildFragmentManager();
    }

    /** Emits true once if every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** Emits one Permission per name, in order, then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    RequestFragment fragment = new RequestFragment();
                    fragment.mEmitter = emitter;
                    fragment.mNames = permissions;
                    mFragmentManager.beginTransaction().add(fragment, null).commitNow();
                    fragment.requestPermissions(permissions, 1);
                    return;
                }
            }
            for (String permission : permissions) {
                emitter.onNext(new Permission(permission, true));
            }
            emitter.onComplete();
        });
    }

    /** Headless fragment that receives the platform's answer and removes itself. */
    public static class RequestFragment extends Fragment {
        ObservableEmitter<Permission> mEmitter;
        String[] mNames;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A fragment recreated by the system has no one waiting for the answer.
            if (mEmitter == null) {
                return;
            }
            // An interrupted request comes back with empty arrays: nothing was granted.
            for (int i = 0; i < mNames.length; i++) {
                mEmitter.onNext(new Permission(mNames[i], i < grantResults.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
            mEmitter.onComplete();
        }
    }
}
