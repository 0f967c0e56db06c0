/*
 * Immutable record of one diagram attribute: an id, a display name and four flags marking it as a
 * key, a weak key, multivalued or derived. Equality and hashing use only the id, so two instances
 * with the same id but different names count as one element in a set or one map key.
 */
package no.lorlalor.ifi.leifhka.erdtosql.er;

public class Attribute {
	
	private final String id;
	private final String name;
	private final boolean key;
	private final boolean weakKey;
	private final boolean multiValued;
	private final boolean derived;
	
	
	public Attribute(
		String id,
		String name,
		boolean key,
		boolean weakKey,
		boolean multiValued,
		boolean derived
	) {
		this.id = id;
		this.name = name;
		this.key = key;
		this.weakKey = weakKey;
		this.multiValued = multiValued;
		this.derived = derived;
	}
	
	// Getters
	
	public String getId() { return id; }
	
	public String getName() { return name; }
	
	public boolean isKey() { return key; }
	
	public boolean isWeakKey() { return weakKey; }
	
	public boolean isMultiValued() { return multiValued; }
	
	public boolean isDerived() { return derived; }
	
	
	@Override
	public boolean equals(Object o) {
		// Only the ids are compared, so an object of another class is never equal; a null id makes
		// this and hashCode throw NullPointerException.
		return o != null && o instanceof Attribute && getId().equals(((Attribute) o).getId());
	}
	
	@Override
	public int hashCode() { return getId().hashCode(); }
	
	
	@Override
	public String toString() {
		return "Attribute(" + id + ", " + name + ", " + key + ", " + weakKey + "," + multiValued + ", " + derived + ")";
	}
	
}
