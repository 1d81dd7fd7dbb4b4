/*
 * Asks Android's backup service to back up app data, reaching android.app.backup.BackupManager
 * only by reflection, so it builds and runs where that class is absent. Each outcome is logged.
 */
package com.allaria.running;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class BackupHelper {
    public static void scheduleBackup(Context context) {
        Log.d("WrapBackupManager", "Scheduling backup");
        try {
            Class<?> backupManagerClass = Class.forName("android.app.backup.BackupManager");
            Constructor<?> backupManagerConstructor = backupManagerClass.getConstructor(Context.class);
            Object backupManager = backupManagerConstructor.newInstance(context);
            Method dataChangedMethod = backupManagerClass.getMethod("dataChanged");
            dataChangedMethod.invoke(backupManager);
            Log.d("WrapBackupManager", "Backup requested");
        } catch (ClassNotFoundException e) {
            Log.d("WrapBackupManager", "No backup manager found");
        } catch (Throwable t) {
            Log.d("WrapBackupManager", "Scheduling backup failed " + t);
            t.printStackTrace();
        }
    }
}
