/*
 * Two slash-led path fragments; the fragments append DIRECTORY to external storage for saved
 * copies.
 */
package com.quavazo.nt992.statusdownloader;

public class Constants {
    public static final String BASE_PATH = "/WhatsApp/Media/.Statuses";
    public static final String DIRECTORY = "/WhatsAppStatuses";
}
