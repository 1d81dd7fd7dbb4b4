/*
 * A Robolectric test: calling BackupHelper.scheduleBackup with the application context must leave
 * the BackupManager flagged as having changed data.
 */
package com.allaria.running;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackupHelperTest {
    @Test
    public void scheduleBackupAsksTheBackupManagerForABackup() {
        Context context = RuntimeEnvironment.getApplication();
        BackupHelper.scheduleBackup(context);
        // The flag is read through Robolectric's shadow of a new BackupManager for the same
        // context.
        assertTrue(shadowOf(new BackupManager(context)).isDataChanged());
    }
}
