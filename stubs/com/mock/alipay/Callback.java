// Stand-in for the copied "mock alipay" password keypad module's Callback (com.mock.alipay), published
// on no registry.
package com.mock.alipay;

public interface Callback {
    void onForgetPassword();

    /** Six digits were entered; check them and answer with PasswordKeypad.setPasswordState. */
    void onInputCompleted(CharSequence password);

    /** The check passed (after setPasswordState(true)). */
    void onPasswordCorrectly();

    void onCancel();
}
