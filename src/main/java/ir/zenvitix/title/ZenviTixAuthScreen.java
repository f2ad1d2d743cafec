/*
 * Shows a single-page login form over a glass panel, with phone and password fields, a login
 * button and a disconnect button. The phone field starts with the given phone, and focus goes to
 * the password field. Clicking login reads both fields at that moment and passes them, untrimmed
 * and unchecked, to ZenviTixAuthClient.submitSteachLogin. setError stores a key that the next
 * frame draws as a translated message.
 */
package ir.zenvitix.title;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/**
 * Login overlay when server requires STEACH credentials.
 */
public class ZenviTixAuthScreen extends class_437 {
	private final String initialPhone;
	private class_342 phoneField;
	private class_342 passwordField;
	private String errorKey = "";

	public ZenviTixAuthScreen(String initialPhone) {
		super(class_2561.method_43471("zenvitix.auth.title"));
		this.initialPhone = initialPhone == null ? "" : initialPhone;
	}

	void setError(String key) {
		this.errorKey = key == null ? "" : key;
	}

	@Override
	protected void method_25426() {
		int panelW = 280;
		int centerX = this.field_22789 / 2;
		// Widgets hang off one third of the screen height, and render draws the 300-wide panel
		// from 16 pixels above that line. With a height of 480, the panel top is at 144, the phone
		// field at 196 and the password field at 232. The 280-wide fields leave 10 pixels on each
		// side of the panel.
		int top = this.field_22790 / 3;
		phoneField = new class_342(this.field_22793, centerX - panelW / 2, top + 36, panelW, 20, class_2561.method_43471("zenvitix.auth.phone"));
		phoneField.method_1880(16);
		phoneField.method_1852(initialPhone);
		phoneField.method_47404(class_2561.method_43471("zenvitix.auth.phone_hint"));
		this.method_37063(phoneField);

		passwordField = new class_342(this.field_22793, centerX - panelW / 2, top + 72, panelW, 20, class_2561.method_43471("zenvitix.auth.password"));
		passwordField.method_1880(64);
		passwordField.method_47404(class_2561.method_43471("zenvitix.auth.password_hint"));
		this.method_37063(passwordField);
		this.method_48265(passwordField);

		this.method_37063(new ZenviTixPrimaryButton(
				centerX - panelW / 2,
				top + 108,
				panelW,
				40,
				class_2561.method_43471("zenvitix.auth.login"),
				() -> ZenviTixAuthClient.submitSteachLogin(phoneField.method_1882(), passwordField.method_1882())));

		this.method_37063(new ZenviTixGlassButton(
				centerX - panelW / 2,
				top + 156,
				panelW,
				32,
				class_2561.method_43471("zenvitix.auth.disconnect"),
				ZenviTixAuthClient::disconnectFromServer));
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		ZenviTixTheme.drawBackground(context, this.field_22789, this.field_22790, ZenviTixTitleScreen.BACKGROUND);

		int panelW = 300;
		int panelH = 220;
		int px = this.field_22789 / 2 - panelW / 2;
		int py = this.field_22790 / 3 - 16;
		ZenviTixTheme.drawGlassPanel(context, px, py, panelW, panelH);
		ZenviTixTheme.drawBrandTitle(this.field_22793, context, this.field_22789 / 2, py + 12);
		context.method_27534(this.field_22793, class_2561.method_43471("zenvitix.auth.tip"), this.field_22789 / 2, py + 36, ZenviTixTheme.TEXT_DIM);

		// The key is looked up as zenvitix.auth.error.<key>. An empty key draws nothing.
		if (errorKey != null && !errorKey.isBlank()) {
			class_2561 err = class_2561.method_43471("zenvitix.auth.error." + errorKey);
			context.method_27534(this.field_22793, err, this.field_22789 / 2, py + panelH - 20, ZenviTixTheme.ERROR);
		}

		// Widgets are drawn last, on top of the background, panel and text drawn above.
		super.method_25394(context, mouseX, mouseY, delta);
	}

	/**
	 * Both overrides return false, so Escape does not close the form and the game does not pause
	 * behind it.
	 */
	@Override
	public boolean method_25422() {
		return false;
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
