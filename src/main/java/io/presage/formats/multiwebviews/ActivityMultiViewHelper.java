/*
 * Shows an ad's multi-zone layout as the content view of the hosting Activity, and tears it down
 * by finishing that Activity. show builds a MultiViewLayout and attaches a presenter to it. It
 * then sizes the layout from an optional "frame" parameter and installs it. Next it adds one web
 * view for each entry of the optional "zones" parameter and reports "shown". hide detaches the
 * presenter, finishes the Activity unless it is already finishing, and then calls onHide.
 */
package io.presage.formats.multiwebviews;

import android.app.Activity;
import android.widget.FrameLayout;

import io.presage.ads.NewAd;
import io.presage.ads.NewAdController;
import io.presage.ads.NewAdViewer;
import io.presage.model.Zone;
import io.presage.views.MultiViewLayout;
import io.presage.views.ZoneWebView;
import io.presage.utils.LayoutParamsFactory;

import java.util.List;

public class ActivityMultiViewHelper extends NewAdViewer {

	private MultiViewPresenter 	presenter;

	private MultiViewLayout 	contentView;

	/**
	 * The field initializer runs right after the superclass constructor returns, so the inherited
	 * context must already be set by then and must be an Activity; otherwise construction fails
	 * with a ClassCastException.
	 */
	private Activity activity = (Activity) context;

	public ActivityMultiViewHelper(NewAdController controller, NewAd ad,
			int caller) {
		super(controller, ad, caller);

	}

	@Override
	public void hide() {
		if(presenter != null) {
			presenter.detach();
			presenter = null;
		}
		// Checking isFinishing first means no second finish request is made when the Activity is
		// already closing.
		if(!activity.isFinishing()) {
			activity.finish();
		}
		onHide();
	}

	@Override
	public void show() {
		contentView = new MultiViewLayout(context);

		presenter = new MultiViewPresenter(controller, contentView);
		presenter.attach();

		FrameLayout.LayoutParams params;
		Zone 	frame = (Zone) controller.getOverridedParameterValue("frame", Zone.class);

		// Without a frame the layout fills the screen; with a frame, both its size and its
		// background come from that Zone.
		if(frame == null)
			params = LayoutParamsFactory.createFullScreenParams();
		else {
			params = LayoutParamsFactory.buildFrameParams(context, frame);

			LayoutParamsFactory.applyBackground(contentView, frame);
		}

		activity.setContentView(contentView, params);

		@SuppressWarnings("unchecked")
		List<Zone> zones = (List<Zone>) controller.getOverridedParameterValue("zones", List.class);

		if(zones != null) {
			for (Zone zone : zones) {
				ZoneWebView  zoneView = ZoneWebView.create(context, zone);
				contentView.addZone(zoneView);
			}
		}
		
		// "shown" is reported only after every zone view has been added, even when "zones" is
		// missing and the layout is empty.
		controller.onFormatEvent("shown");
		
		onShow();

	}

}
