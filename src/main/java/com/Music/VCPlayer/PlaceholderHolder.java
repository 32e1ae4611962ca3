/*
 * Empty package-private class with no fields or methods.
 */
package com.Music.VCPlayer;

class PlaceholderHolder {

}
