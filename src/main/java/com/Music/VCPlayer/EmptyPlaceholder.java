/*
 * Declares an empty package-private class with no members.
 */
package com.Music.VCPlayer;

class EmptyPlaceholder {
}
