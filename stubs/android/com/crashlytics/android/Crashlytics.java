/*
 * Stand-in for Fabric's Crashlytics kit (crash reporting): it records nothing.
 */
package com.crashlytics.android;

/**
 * Empty, unlike the real Crashlytics class, which has reporting methods.
 */
public class Crashlytics {
}
