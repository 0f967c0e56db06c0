/*
 * Immutable record of a relationship: an id, a name, an identifying flag and a cardinality for
 * each side, parsed by toCard when it is built. Equality and hashing use only the id.
 */
package no.lorlalor.ifi.leifhka.erdtosql.er;

public class Relationship {
	
	private final String id;
	private final String name;
	private final Card lcard;
	private final Card rcard;
	private final boolean identifying;
	
	public static enum Card {ONE, MANY}
	
	public Relationship(String id, String name, String lcard, String rcard, boolean identifying) {
		this.id = id;
		this.name = name;
		this.lcard = toCard(lcard);
		this.rcard = toCard(rcard);
		this.identifying = identifying;
	}
	
	// Getters
	
	public String getId() { return id; }
	
	public String getName() { return name; }
	
	public Card getLCard() { return lcard; }
	
	public Card getRCard() { return rcard; }
	
	public boolean isIdentifying() { return identifying; }
	
	public static Card toCard(String val) {
		// Only the exact string "#1#" gives ONE and any other value gives MANY; a null value
		// throws NullPointerException, so construction fails on a null cardinality.
		return val.equals("#1#") ? Card.ONE : Card.MANY;
	}
	
	@Override
	public boolean equals(Object o) {
		return o != null && o instanceof Relationship && getId().equals(((Relationship) o).getId());
	}
	
	@Override
	public int hashCode() { return getId().hashCode(); }
	
	@Override
	public String toString() {
		return "Relationship(" + id + ", " + name + ", " + lcard + ", " + rcard + ")";
	}
	
}
