/*
 * Immutable record of one entity: an id, a name, a weak flag and an assoc flag. Equality and
 * hashing use only the id, which lets Diagram collect entities in hash sets and compare them after
 * lookups by id.
 */
package no.lorlalor.ifi.leifhka.erdtosql.er;

public class Entity {
	
	private final String id;
	private final String name;
	private final boolean weak;
	private final boolean assoc;
	
	public Entity(String id, String name, boolean weak, boolean assoc) {
		this.id = id;
		this.name = name;
		this.weak = weak;
		this.assoc = assoc;
	}
	
	// Getters
	
	public String getId() { return id; }
	
	public String getName() { return name; }
	
	public boolean isWeak() { return weak; }
	
	public boolean isAssoc() { return assoc; }
	
	@Override
	public boolean equals(Object o) {
		return o != null && o instanceof Entity && getId().equals(((Entity) o).getId());
	}
	
	@Override
	public int hashCode() { return getId().hashCode(); }
	
	@Override
	public String toString() {
		return "Entity(" + id + ", " + name + ", " + weak + ", " + assoc + ")";
	}
	
}
