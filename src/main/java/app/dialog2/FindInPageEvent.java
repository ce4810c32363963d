/*
 * An immutable event that carries one search word and gets value equality from that word.
 */
package app.dialog2;

import kotlin.jvm.internal.Intrinsics;

public final class FindInPageEvent
{
	public final String searchWord;

	public FindInPageEvent( String searchWord )
	{
		this.searchWord = searchWord;
	}

	@Override
	public String toString()
	{
		return "FindInPageEvent(searchWord=" + searchWord + ")";
	}

	@Override
	public boolean equals( Object other ) {
		if ( this == other ) {
			return true;
		}
		if ( !( other instanceof FindInPageEvent ) ) {
			return false;
		}
		FindInPageEvent that = ( FindInPageEvent ) other;
		// Intrinsics.areEqual handles null on either side, so two events whose words are both null
		// compare equal here.
		if ( !Intrinsics.areEqual( searchWord, that.searchWord ) ) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return searchWord.hashCode();
	}
}
