/*
 * Holds one transfer row, with a fixed file name and a status that changes while the transfer
 * runs.
 */
package com.Music.VCPlayer;

/**
 * One row of the share screen's transfer list: a file name and its status, e.g. "IN PROGRESS",
 * "SUCCESS", "FAILED" or "CANCELLED".
 */
class ShareFileItem {
    private final String title;
    /**
     * The only mutable field. After changing it, the list's adapter must be notified.
     */
    private String status;

    ShareFileItem(String title, String status) {
        this.title = title;
        this.status = status;
    }

    String getTitle() {
        return title;
    }

    String getStatus() {
        return status;
    }

    void setStatus(String status) {
        this.status = status;
    }
}
