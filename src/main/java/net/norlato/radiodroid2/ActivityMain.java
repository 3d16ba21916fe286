/*
 * The launcher activity: layout_main with the podcasts and recordings screens in its container,
 * switched by the bottom navigation, and a drawer entry that opens the paywall.
 */
package net.norlato.radiodroid2;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import net.norlato.radiodroid2.databinding.LayoutMainBinding;
import net.norlato.radiodroid2.paywall.PaywallActivity;
import net.norlato.radiodroid2.podcast.FragmentPodcasts;

/**
 * Only the podcasts and recordings screens are placed in containerView, and only through
 * showFragment. The drawer items never change the container.
 */
public class ActivityMain extends AppCompatActivity {
    private LayoutMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.myAwesomeToolbar);
        // The toolbar button opens the drawer from the start edge, which is the right side in a
        // right-to-left layout.
        binding.imageButton.setOnClickListener(v -> binding.drawerLayout.openDrawer(GravityCompat.START));
        // Whatever item is tapped, the drawer closes and the paywall starts. Returning true marks
        // the tap as handled.
        binding.myNavigationView.setNavigationItemSelectedListener(item -> {
            binding.drawerLayout.closeDrawers();
            startActivity(new Intent(this, PaywallActivity.class));
            return true;
        });
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            // Only the recordings id picks FragmentRecordings, and every other id falls back to
            // podcasts. A new fragment is built on each tap, so a screen keeps no state across
            // switches.
            showFragment(item.getItemId() == R.id.nav_item_recordings ? new FragmentRecordings() : new FragmentPodcasts());
            return true;
        });
        // After recreation the fragment manager restores the shown fragment itself. Adding one
        // here would replace the restored screen.
        if (savedInstanceState == null) {
            showFragment(new FragmentPodcasts());
        }
    }

    private void showFragment(Fragment fragment) {
        // The commit runs later on the main thread, so the container changes only once the looper
        // runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerView, fragment).commit();
    }
}
