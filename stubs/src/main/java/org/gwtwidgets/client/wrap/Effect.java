package org.gwtwidgets.client.wrap;

import com.google.gwt.animation.client.Animation;
import com.google.gwt.user.client.ui.Widget;

/**
 * Stand-in for the GWT Widget Library's Effect (org.gwtwidgets.client.wrap, a wrapper of
 * script.aculo.us effects), built on GWT's Animation: appear shows a widget and raises its opacity
 * from 0 to 1, fade lowers it from 1 to 0 and then hides the widget; both take one second and then
 * run the "afterFinish" callbacks of their options.
 */
public class Effect {

	private static final int DURATION_MILLIS = 1000;

	public static void appear(Widget widget, EffectOption[] options) {
		widget.getElement().getStyle().setOpacity(0);
		widget.getElement().getStyle().clearDisplay();
		animate(widget, true, options);
	}

	public static void fade(Widget widget, EffectOption[] options) {
		animate(widget, false, options);
	}

	private static void animate(final Widget widget, final boolean appear, final EffectOption[] options) {
		new Animation() {
			@Override
			protected void onUpdate(double progress) {
				widget.getElement().getStyle().setOpacity(appear ? progress : 1 - progress);
			}

			@Override
			protected void onComplete() {
				super.onComplete();
				if (!appear) {
					widget.getElement().getStyle().setProperty("display", "none");
				}
				for (EffectOption option : options) {
					if ("afterFinish".equals(option.getName()) && option.getValue() != null) {
						option.getValue().execute();
					}
				}
			}
		}.run(DURATION_MILLIS);
	}
}
