/*
 * Handles the answer to the frequencies request for one FrequenciesFragment. On success it fades
 * out the fragment's activity indicator, passes the list to the fragment's adapter and, when a
 * location is known, sets the action bar title to the city and frequency of the nearest entry. On
 * failure it fades the indicator and posts a SnackBarEvent on the application event bus whose
 * retry action calls FrequenciesFragment.loadFrequencies again for the same fragment.
 */
package fr.synonia.nrj.fragments;

import android.location.Location;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.models.Frequencies;
import fr.synonia.nrj.models.Frequency;
import fr.synonia.nrj.models.events.SnackBarEvent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class FrequenciesCallback implements Callback<Frequencies> {

    final FrequenciesFragment fragment;

    FrequenciesCallback(final FrequenciesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Takes a View so it fits the snackbar action callback passed as this::onRetryClicked.
     */
    void onRetryClicked(final View view) {
        FrequenciesFragment.loadFrequencies(fragment);
    }

    @Override
    public void success(final Frequencies frequencies, Response response) {
        onSuccess(frequencies, response);
    }

    @Override
    public void failure(RetrofitError error) {
        // Hide progress bar
        fragment.activityIndicator.animate().alpha(0f)
                .setDuration(500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        BaseApplication.getEventBus().post(new SnackBarEvent(R.string.msg_network_error_content, R.string.holder_error_retry_btn, this::onRetryClicked));
    }

    void onSuccess(final Frequencies frequencies, Response response) {
        // A fragment that is detached or has no activity gets no update, since the adapter and
        // action bar belong to a screen no longer shown.
        if (fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }

        // Hide progress bar
        fragment.activityIndicator.animate().alpha(0f)
                .setDuration(500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        if (frequencies != null && frequencies.getFrequencies() != null) {
            FrequenciesFragment.getAdapter(fragment).updateFrequencies(frequencies.getFrequencies());
        }

        // Find nearest radio frequency depending on location
        final double latitude = BaseApplication.getLatitude();
        final double longitude = BaseApplication.getLongitude();

        // A coordinate equal to -1.0 is treated as unknown, and the title falls back to the
        // application name.
        if (latitude == -1.0 || longitude == -1.0) {
            final android.support.v7.app.ActionBar actionBar =
                    ((MainActivity) fragment.getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.word_application_name);
            }
        } else {
            Frequency frequency = null;
            // Starting at Float.MAX_VALUE lets the first computed distance always replace it.
            float minimumDistance = Float.MAX_VALUE;
            if (frequencies != null &&
                    frequencies.getFrequencies() != null) {
                for (final Frequency f : frequencies.getFrequencies()) {
                    // distanceBetween writes the distance in metres into element 0, which is the
                    // only element read. Because the comparison is strict, the first of several
                    // equally near entries wins; for entries at 12 km, 5 km and 5 km, the first 5
                    // km one is kept.
                    final float[] distancesResult = new float[5];
                    Location.distanceBetween(latitude, longitude, f.getLatitude(), f.getLongitude(), distancesResult);
                    if (distancesResult[0] < minimumDistance) {
                        minimumDistance = distancesResult[0];
                        frequency = f;
                    }
                }
            }

            // The title changes only when the list held at least one frequency; with an empty list
            // the previous title stays. The cast assumes the host is a MainActivity.
            if (frequency != null && fragment.getActivity() != null) {
                final android.support.v7.app.ActionBar actionBar =
                        ((MainActivity) fragment.getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(fragment.getResources().getString(R.string.message_nearest_frequency, frequency.getCity(), frequency.getFrequency()));
                }
            }
        }
    }
}
