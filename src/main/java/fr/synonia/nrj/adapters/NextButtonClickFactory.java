package fr.synonia.nrj.adapters;

import android.view.View;

/**
 * The next button of the listening highlight row: the next track of the radio.
 */
final class NextButtonClickFactory {

    static View.OnClickListener create() {
        return ListeningHighlightAdapter::onNextClick;
    }
}
