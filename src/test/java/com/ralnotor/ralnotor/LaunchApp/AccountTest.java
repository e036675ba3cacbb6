package com.ralnotor.ralnotor.LaunchApp;

import android.app.Dialog;
import android.widget.TextView;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.LaunchApp.ActivationAccount.ActivationAccountActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.BondSelect.BondSelectActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login.LoginActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Register.RegistrationActivity;
import com.ralnotor.ralnotor.LaunchApp.SelectedYourTrends.SelectedTrendsActivity;
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.R;
import com.ralnotor.ralnotor.Welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

    static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String message() {
        return ((TextView) dialog().findViewById(R.id.textViewMessage)).getText().toString();
    }

    static void press(int button) {
        Dialog d = dialog();
        assertTrue(d.findViewById(button).performClick());
        ShadowDialog.reset();
    }

    @Test
    public void signUpActivateChooseAdvertiserAndInterestsThenMain() throws Exception {
        SplashScreenActivity splash = open(SplashScreenActivity.class, null);
        WelcomeActivity welcome = next(splash, WelcomeActivity.class);
        click(welcome, R.id.buttonLogin);
        LoginActivity login = next(welcome, LoginActivity.class);
        click(login, R.id.buttonNewBonder);
        RegistrationActivity reg = next(login, RegistrationActivity.class);
        reg.editTextEmail.editText.setText("new@mail.test");
        reg.editTextPassword.editText.setText("secret9");
        reg.editTextPasswordConfirm.editText.setText("secret9");
        click(reg, R.id.progressButtonSignUp);
        press(R.id.buttonCancel);
        Store.User u = backend.store.byEmail("new@mail.test");
        ActivationAccountActivity act = next(reg, ActivationAccountActivity.class);
        act.editTextActivation.editText.setText(u.activationCode);
        click(act, R.id.progressButtonSubmit);
        press(R.id.buttonOk);
        SplashScreenActivity again = next(act, SplashScreenActivity.class);
        BondSelectActivity bond = next(again, BondSelectActivity.class);
        click(bond, R.id.linearLayoutAdvertiser);
        press(R.id.buttonOk);
        SelectedTrendsActivity trends = next(bond, SelectedTrendsActivity.class);
        waitFor(() -> trends.findViewById(R.id.recyclerViewCategory) != null);
        click(trends, R.id.linearLayoutExploreNow);
        MainActivity main = next(trends, MainActivity.class);
        assertEquals(ADVERTISER, u.type);
    }
}
