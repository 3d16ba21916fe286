/*
 * Hosts PaywallFragment, which activity_paywall names in its fragment container.
 */
package net.norlato.radiodroid2.paywall;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.norlato.radiodroid2.databinding.ActivityPaywallBinding;

public class PaywallActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inflated root as content and wires nothing itself, so all of the screen's
        // behaviour comes from what the layout holds.
        setContentView(ActivityPaywallBinding.inflate(getLayoutInflater()).getRoot());
    }
}
