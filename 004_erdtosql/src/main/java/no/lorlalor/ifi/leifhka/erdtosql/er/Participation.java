/*
 * Immutable undirected edge between two diagram elements, with an id and a flag for total
 * participation; getParticipants returns the two ends in a new array on each call.
 */
package no.lorlalor.ifi.leifhka.erdtosql.er;

public class Participation {
	
	private final String id;
	private final String p1;
	private final String p2;
	private final boolean total;
	
	public Participation(
		String id,
		String p1,
		String p2,
		boolean total
	) {
		this.id = id;
		this.p1 = p1;
		this.p2 = p2;
		this.total = total;
	}
	
	// Getters
	
	public String getId() { return id; }
	
	public String[] getParticipants() { return new String[]{p1, p2}; }
	
	public String getOther(String participant) {
		// Any argument that is not p1 yields p1, even one that is neither end; a null argument
		// throws NullPointerException.
		return participant.equals(p1) ? p2 : p1;
	}
	
	public boolean isTotal() { return total; }
	
	@Override
	public boolean equals(Object o) {
		return o != null && o instanceof Participation && getId().equals(((Participation) o).getId());
	}
	
	@Override
	public int hashCode() { return getId().hashCode(); }
	
	@Override
	public String toString() {
		return "Participation(" + id + ", " + p1 + ", " + p2 + ", " + total + ")";
	}
	
}
