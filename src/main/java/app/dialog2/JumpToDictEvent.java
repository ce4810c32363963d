/*
 * An immutable event that carries the order of a chosen dictionary, compared and hashed by that
 * int alone.
 */
package app.dialog2;

public final class JumpToDictEvent
{
	public final int selectedDictOrder;

	public JumpToDictEvent( int selectedDictOrder )
	{
		this.selectedDictOrder = selectedDictOrder;
	}

	@Override
	public String toString()
	{
		return "JumpToDictEvent(selectedDictOrder=" + selectedDictOrder + ")";
	}

	@Override
	public boolean equals( Object other )
	{
		if ( this == other ) {
			return true;
		}
		if ( !( other instanceof JumpToDictEvent) ) {
			return false;
		}
		JumpToDictEvent that = ( JumpToDictEvent ) other;
		return selectedDictOrder == that.selectedDictOrder;
	}

	@Override
	public int hashCode()
	{
		// The int itself serves as the hash, so equal events always hash alike.
		return selectedDictOrder;
	}
}
