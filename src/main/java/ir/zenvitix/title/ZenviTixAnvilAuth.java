/*
 * Collects credentials in two passes on one text field: first the phone number, then the password,
 * which is sent with the remembered phone through ZenviTixAuthClient.submitSteachLogin. A
 * non-blank phone given to the constructor skips straight to the password pass. Each change of
 * step rebuilds the widgets, so the field's length limit, the button label and the heading all
 * follow the current step. The step only ever moves forward.
 */
package ir.zenvitix.title;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/**
 * مرحلهٔ ۱: فقط تلفن → Next → مرحلهٔ ۲: فقط پسورد → Login.
 */
public class ZenviTixAnvilAuth extends class_437 {
	private enum Step {
		PHONE,
		PASSWORD
	}

	private Step step = Step.PHONE;
	private String phone = "";
	private final String initialPhone;
	private class_342 field;
	private String errorKey = "";

	public ZenviTixAnvilAuth(String initialPhone) {
		super(class_2561.method_43471("zenvitix.auth.title"));
		// A null phone is treated as empty, which keeps the screen on the phone step.
		this.initialPhone = initialPhone == null ? "" : initialPhone;
		if (!this.initialPhone.isBlank()) {
			this.phone = this.initialPhone;
			this.step = Step.PASSWORD;
		}
	}

	void setError(String key) {
		this.errorKey = key == null ? "" : key;
	}

	@Override
	protected void method_25426() {
		rebuildField();
	}

	private void rebuildField() {
		// Clearing the children first lets a rebuild replace the old field and buttons instead of
		// stacking a second set on top of them.
		this.method_37067();
		int w = 220;
		int cx = this.field_22789 / 2;
		int y = this.field_22790 / 2;
		this.field = new class_342(this.field_22793, cx - w / 2, y, w, 20, class_2561.method_43473());
		// The phone step allows 16 characters and the password step 64, the same limits
		// ZenviTixAuthScreen uses.
		this.field.method_1880(step == Step.PHONE ? 16 : 64);
		// Only the phone step gets its text restored, so the password pass always starts empty.
		if (step == Step.PHONE && !phone.isBlank()) {
			this.field.method_1852(phone);
		}
		this.method_37063(this.field);
		this.method_48265(this.field);

		this.method_37063(new ZenviTixPrimaryButton(
				cx - w / 2,
				y + 28,
				w,
				32,
				class_2561.method_43471(step == Step.PASSWORD ? "zenvitix.auth.login" : "zenvitix.auth.next"),
				this::onPrimary));
		this.method_37063(new ZenviTixGlassButton(
				cx - w / 2,
				y + 68,
				w,
				28,
				class_2561.method_43471("zenvitix.auth.disconnect"),
				ZenviTixAuthClient::disconnectFromServer));
	}

	private void onPrimary() {
		String value = field.method_1882();
		if (step == Step.PHONE) {
			// The phone is trimmed, but the password further down is passed exactly as typed. A
			// blank phone shows zenvitix.auth.error.phone_required and stays on this step.
			phone = value.trim();
			if (phone.isBlank()) {
				errorKey = "phone_required";
				return;
			}
			step = Step.PASSWORD;
			errorKey = "";
			rebuildField();
			return;
		}
		ZenviTixAuthClient.submitSteachLogin(phone, value);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		int cx = this.field_22789 / 2;
		class_2561 title = step == Step.PHONE
				? class_2561.method_43471("zenvitix.auth.anvil.phone")
				: class_2561.method_43471("zenvitix.auth.anvil.password");
		context.method_27534(this.field_22793, title, cx, this.field_22790 / 2 - 40, ZenviTixTheme.TEXT);
		if (errorKey != null && !errorKey.isBlank()) {
			context.method_27534(
					this.field_22793,
					class_2561.method_43471("zenvitix.auth.error." + errorKey),
					cx,
					this.field_22790 / 2 + 110,
					ZenviTixTheme.ERROR);
		}
		super.method_25394(context, mouseX, mouseY, delta);
	}

	@Override
	public boolean method_25422() {
		return false;
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
