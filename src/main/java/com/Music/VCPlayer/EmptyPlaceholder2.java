/*
 * Empty class with no members and no behavior.
 */
package com.Music.VCPlayer;

class EmptyPlaceholder2 
{
}
