/*
 * Shows the same multi-zone layout as a window added straight to the WindowManager instead of
 * inside an Activity. show builds the layout, attaches a presenter and picks window params from
 * the optional "frame" parameter. It then adds the window, fills it with one web view per entry of
 * the optional "zones" parameter and reports "shown". hide removes the window first, then detaches
 * the presenter, then calls onHide.
 */
package io.presage.formats.multiwebviews;

import android.content.Context;
import android.view.WindowManager;

import io.presage.ads.NewAd;
import io.presage.ads.NewAdController;
import io.presage.ads.NewAdViewer;
import io.presage.model.Zone;
import io.presage.views.MultiViewLayout;
import io.presage.views.ZoneWebView;
import io.presage.utils.LayoutParamsFactory;

import java.util.List;

public class AlertMultiViewFormat extends NewAdViewer {

	private MultiViewLayout contentView;

	private MultiViewPresenter presenter;

	public AlertMultiViewFormat(NewAdController controller, NewAd newAd,
			int adIdRand) {
		super(controller, newAd, adIdRand);
	}

	@Override
	public void hide() {
		// Setting contentView to null after removeView makes a second hide call skip the removal.
		if(contentView != null) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(contentView);
			contentView = null;
		}
		if(presenter != null) {
			presenter.detach();
			presenter = null;
		}
		onHide();
	}

	@Override
	public void show() {
		contentView = new MultiViewLayout(context);
		presenter = new MultiViewPresenter(controller, contentView);
		presenter.attach();

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		WindowManager.LayoutParams params;

		Zone 	frame = (Zone) controller.getOverridedParameterValue("frame", Zone.class);

		// With no frame, default overlay window params are used; with a frame, the size and
		// background come from that Zone.
		if(frame == null)
			params = LayoutParamsFactory.createOverlayWindowParams();
		else {
			params = LayoutParamsFactory.buildWindowParams(context, frame);

			LayoutParamsFactory.applyBackground(contentView, frame);
		}

		// The window is added before the zones, so each zone view joins a layout that is already
		// attached.
		wm.addView(contentView, params);

		@SuppressWarnings("unchecked")
		List<Zone> zones = (List<Zone>) controller.getOverridedParameterValue("zones", List.class);

		// A missing "zones" parameter leaves the window empty, but "shown" is still reported.
		if(zones != null) {
			for (Zone zone : zones) {
				ZoneWebView  zoneView = ZoneWebView.create(context, zone);
				contentView.addZone(zoneView);
			}
		}

		controller.onFormatEvent("shown");

		onShow();
	}


}
