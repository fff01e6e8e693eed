/*
 * Kinds of analytics event; App writes one to the log with its label.
 */
package cz.nordevio.adamviewer.util;

public enum AnalyticsEvent {
    PUSH
}
