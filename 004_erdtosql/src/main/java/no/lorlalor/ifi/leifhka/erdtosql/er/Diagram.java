/*
 * Holds an ER diagram as a graph: entities, attributes and relationships are nodes stored by id,
 * and participations are edges between two nodes, indexed per node in hasParticipations. Elements
 * must be put before the participations that connect them, because putParticipation appends to
 * each endpoint's index entry, which only a put method creates. The query methods walk these edges
 * to flatten composite attributes, collect keys and multivalued attributes, and find the entities
 * a relationship connects. The inner Verifier walks the same graph when verify is called and
 * collects error strings, including errors recorded while participations were added.
 */
package no.lorlalor.ifi.leifhka.erdtosql.er;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Diagram {
	
	/**
	 * The kind of an edge endpoint is decided by which of these first three maps contains its id.
	 */
	private final Map<String, Entity> entities = new HashMap<>();
	private final Map<String, Attribute> attributes = new HashMap<>();
	private final Map<String, Relationship> relationships = new HashMap<>();
	private final Map<String, Participation> participations = new HashMap<>();
	/**
	 * Maps each put node id to the ids of the participations touching it; an id that was never put
	 * has no entry, so the get(...) calls below would throw NullPointerException on it.
	 */
	private final Map<String, Set<String>> hasParticipations = new HashMap<>();
	
	private final Verifier verifier;
	
	public Diagram() {
		this.verifier = new Verifier();
	}
	
	// Getters
	
	public Entity getEntity(String id) { return entities.get(id); }
	
	public Set<Entity> getEntities() { return new HashSet<>(entities.values()); }
	
	public Set<Entity> getRegularEntities() {
		return entities.values().stream().filter(e -> !e.isWeak()).collect(Collectors.toSet());
	}
	
	public Set<Entity> getWeakEntities() {
		return entities.values().stream().filter(e -> e.isWeak()).collect(Collectors.toSet());
	}
	
	/**
	 * Returns the stored leaf attributes under element id, flattening composites and dropping
	 * derived and multivalued attributes. Example: entity E with composite A whose children are B
	 * and C: the direct pass marks A visited and keeps it; A has three edges, so it is composite,
	 * and its own direct pass yields B and C, which have one edge each and are returned as leaves,
	 * giving {B, C}.
	 */
	public Set<Attribute> getStoredAttributes(String id) {
		return getStoredAttributes(id, new HashSet<>());
	}
	
	private Set<Attribute> getStoredAttributes(String id, Set<String> visited) {
		return getStoredDirectAttributes(id, visited).stream()
			.flatMap(a -> getLeafAttributes(a, visited).stream())
			.collect(Collectors.toSet());
	}
	
	/**
	 * Looks only one edge away from id; every attribute seen is marked visited, even a derived or
	 * multivalued one that is not kept, so later passes sharing this set skip it.
	 */
	private Set<Attribute> getStoredDirectAttributes(String id, Set<String> visited) {
		Set<Attribute> attributes = new HashSet<>();
		for (String p: hasParticipations.get(id)) {
			String other = participations.get(p).getOther(id);
			if(this.attributes.containsKey(other) && !visited.contains(other)) {
				visited.add(other);
				Attribute att = this.attributes.get(other);
				if (!att.isDerived() && !att.isMultiValued()) {
					attributes.add(att);
				}
			}
		}
		return attributes;
	}
	
	/**
	 * Find all keys of an entity, as a set of sets of attributes names,
	 * where a key can be composite and this string set represents the potential junction of
	 * all the attributes in the composite key. Keys does also include weak keys.
	 */
	public Set<Set<String>> getKeys(Entity entity) {
		// Each key becomes a set of names: a plain key such as id gives {"id"}, a composite key
		// gives the names of its stored leaves, e.g. {"first", "last"}. Being a set, two keys with
		// the same names count once, and derived or multivalued key attributes are dropped by the
		// direct pass.
		Set<Set<String>> keys = new HashSet<>();
		for (Attribute att: getStoredDirectAttributes(entity.getId(), new HashSet<>())) {
			if (att.isKey() || att.isWeakKey()) {
				if (!isComposite(att)) {
					keys.add(new HashSet<>(Arrays.asList(att.getName())));
				} else {
					Set<String> visited = new HashSet<>(Arrays.asList(entity.getId()));
					Set<String> key = getStoredAttributes(att.getId(), visited).stream()
						.map(a -> a.getName())
						.collect(Collectors.toSet());
					keys.add(key);
				}
			}
		}
		return keys;
	}
	
	/**
	 * Ends the recursion at a non-composite attribute; a composite is replaced by its stored
	 * leaves, sharing the caller's visited set.
	 */
	private Set<Attribute> getLeafAttributes(Attribute att, Set<String> visited) {
		if (!isComposite(att)) {
			Set<Attribute> attributes = new HashSet<>();
			attributes.add(att);
			return attributes;
		} else {
			return getStoredAttributes(att.getId(), visited);
		}
	}
	
	/**
	 * Any attribute with two or more edges counts as composite; an attribute joined only to its
	 * owner has exactly one.
	 */
	private boolean isComposite(Attribute att) {
		return hasParticipations.get(att.getId()).size() > 1;
	}
	
	/**
	 * Pairs each multivalued attribute with an entity it touches directly; attributes on
	 * relationships or nested in a composite are skipped, and if one attribute touches several
	 * entities the last one iterated is kept.
	 */
	public Map<Attribute, Entity> getAllMultivaluedAttributes() {
		Map<Attribute, Entity> multiValued = new HashMap<>();
		for (Attribute att: attributes.values()) {
			if (att.isMultiValued()) {
				for (String p: hasParticipations.get(att.getId())) {
					String other = participations.get(p).getOther(att.getId());
					if (entities.containsKey(other)) {
						multiValued.put(att, entities.get(other));
					}
				}
			}
		}
		return multiValued;
	}
	
	public Set<Relationship> getAllNonIdentifyingRelationships() {
		return relationships.values().stream()
			.filter(r -> !r.isIdentifying())
			.collect(Collectors.toSet());
	}
	
	public Set<Relationship> getIdentifyingRelationships(String id) {
		Set<Relationship> identifying = new HashSet<>();
		for (String p: hasParticipations.get(id)) {
			String other = participations.get(p).getOther(id);
			if(relationships.containsKey(other)) {
				Relationship rel = relationships.get(other);
				if (rel.isIdentifying()) {
					identifying.add(rel);
				}
			}
		}
		return identifying;
	}
	
	
	/**
	 * Entities are listed in hash-set order; an entity joined by two participations, as in a
	 * relationship from an entity to itself, appears twice and counts twice in the size check in
	 * verifyRelationships.
	 */
	public List<Entity> getRelatedEntities(Relationship relationship) {
		List<Entity> entities = new LinkedList<>();
		for (String p: hasParticipations.get(relationship.getId())) {
			String eid = participations.get(p).getOther(relationship.getId());
			if (this.entities.containsKey(eid)) {
				entities.add(this.entities.get(eid));
			}
		}
		return entities;
	}
	
	// Setters
	
	public void putEntity(String id, Entity entity) {
		// Each put installs an empty edge set, so putting an id again after its participations
		// removes them from its index while they stay in participations.
		entities.put(id, entity);
		hasParticipations.put(id, new HashSet<>());
	}
	
	public void putAttribute(String id, Attribute attribute) {
		attributes.put(id, attribute);
		hasParticipations.put(id, new HashSet<>());
	}
	
	public void putRelationship(String id, Relationship relationship) {
		relationships.put(id, relationship);
		hasParticipations.put(id, new HashSet<>());
	}
	
	public void putParticipation(String id, Participation pp) {
		String[] participants = pp.getParticipants();
		// A participation missing either endpoint is not stored and only adds a verifier error;
		// both endpoint ids must already be put, or the get(...).add below throws
		// NullPointerException.
		if (participants[0] != null && participants[1] != null) {
			participations.put(id, pp);
			hasParticipations.get(participants[0]).add(id);
			hasParticipations.get(participants[1]).add(id);
		} else {
			verifier.addError("Found unconnected participation.");
		}
	}
	
	// Stringify
	
	@Override
	public String toString() {
		return "Entities: " + entities.toString() +
			"\nAttributes: " + attributes.toString() +
			"\nRelationships: " + relationships.toString() +
			"\nParticipations: " + participations.toString() +
			"\nHasParticipations: " + hasParticipations.toString();
	}
	
	// Verification
	
	public Set<String> verify() {
		// Returns the verifier's own message set, which is never cleared, so errors build up
		// across calls and include those from putParticipation.
		return verifier.verify();
	}
	
	
	private Stream<String> getConnectedElements(String id) {
		return hasParticipations.get(id).stream()
			.map(pid -> participations.get(pid))
			.map(p -> p.getOther(id));
	}
	
	private Set<Attribute> getAttributesOf(String id) {
		return getConnectedElements(id)
			.filter(oid -> attributes.containsKey(oid))
			.map(oid -> attributes.get(oid))
			.collect(Collectors.toSet());
	}
	
	private Set<Relationship> getRelationshipsOf(String id) {
		return getConnectedElements(id)
			.filter(oid -> relationships.containsKey(oid))
			.map(oid -> relationships.get(oid))
			.collect(Collectors.toSet());
	}
	
	/**
	 * Verifies that the diagram's elements make sense, e.g. that weak entities are
	 * connected to non-weak entities via identifying relationships.
	 */
	private class Verifier {
		
		private Set<String> msgs;
		/**
		 * Attribute id mapped to the entity or relationship whose walk claimed it first; cleared
		 * on each run and read afterwards to find attributes no root reached.
		 */
		private Map<String, String> hasRoot;
		/**
		 * Shared by entities and relationships, so an entity and a relationship with the same name
		 * are also reported.
		 */
		private Set<String> names;
		
		public Verifier() {
			msgs = new HashSet<>();
			hasRoot = new HashMap<>();
			names = new HashSet<>();
		}
		
		public Set<String> verify() {
			hasRoot.clear();
			names.clear();
			// Entities and relationships must run first: they fill hasRoot, and the check below
			// reports every attribute they did not reach.
			verifyEntities();
			verifyRelationships();
			verifyParticipations();
			
			attributes.values().stream()
				.filter(a -> !hasRoot.containsKey(a.getId()))
				.forEach(a -> addError(
					"Attribute " + a.getName() + " is not connected to any entity or relationship."
				));
			
			return msgs;
		}
		
		private void verifyParticipations() {
			for (Participation participation: participations.values()) {
				String[] ps = participation.getParticipants();
				if (containsBoth(entities, ps)) {
					addError("There is a participation between the two entities " + 
						entities.get(ps[0]).getName() + " and " +
						entities.get(ps[1]).getName()
					);
				} else if (containsBoth(relationships, ps)) {
					addError("There is a participation between the two relationships " + 
						relationships.get(ps[0]).getName() + " and " +
						relationships.get(ps[1]).getName()
					);
				} else if (!participation.isTotal() && containsOne(entities, ps) && containsOne(relationships, ps)) {
					// getOrDefault picks whichever id is in the map: if ps[0] is not an entity,
					// the entity is ps[1], and likewise for the relationship.
					Entity ent = entities.getOrDefault(ps[0], entities.get(ps[1]));
					Relationship rel = relationships.getOrDefault(ps[0], relationships.get(ps[1]));
					
					if (ent.isWeak() && rel.isIdentifying()) {
						// Only an error if the relationship also relates a non-weak entity
						boolean isIdentifyingForEnt = getRelatedEntities(rel).stream()
							.anyMatch(e -> !e.isWeak());
						
						if (isIdentifyingForEnt) {
							addError(
								"Partitipation between weak entity " + ent.getName() +
								" and identifying relationship " + rel.getName() + " is not total."
							);
						}
					}
				}
			}
		}
		
		private boolean containsBoth(Map<String, ?> map, String[] ids) {
			return map.containsKey(ids[0]) && map.containsKey(ids[1]);
		}
		
		private boolean containsOne(Map<String, ?> map, String[] ids) {
			return map.containsKey(ids[0]) || map.containsKey(ids[1]);
		}
		
		/**
		 * Each relationship joins the name check with entities, has its attribute tree walked, and
		 * must have no key attribute, at least two related entities and, if identifying, a weak
		 * entity among them.
		 */
		private void verifyRelationships() {
			for (Relationship relationship: relationships.values()) {
				if (names.contains(relationship.getName())) {
					addError("The name " + relationship.getName() + " occurs on more than one element.");
				}
				names.add(relationship.getName());
				
				Set<Attribute> attributes = verifyAttributesOf(
					relationship.getId(),
					null,
					relationship.getId(),
					relationship.getName()
				);
				
				boolean keyFound = attributes.stream()
					.anyMatch(a -> a.isKey() || a.isWeakKey());
				if (keyFound) {
					addError("Relationship " + relationship.getName() + " has a key attribute, but relationships already has a key formed by its related entities' keys.");
				}
				
				List<Entity> related = getRelatedEntities(relationship);
				if (related.size() < 2) {
					addError("Relationship " + relationship.getName() + " does not relate two (or more) entities.");
				}
				
				if (relationship.isIdentifying() && !related.stream().anyMatch(e -> e.isWeak())) {
					addError(
						"Relationship " + relationship.getName() + " is identifying," +
						" but does not relate any weak entity."
					);
				}
			}
		}
		
		private void verifyEntities() {
			// Regular entities go first, so an attribute linked to both a regular and a weak
			// entity is claimed by the regular one, and the error names the weak one.
			getRegularEntities().forEach(e -> checkEntity(e));
			getWeakEntities().forEach(e -> checkEntity(e));
		}
		
		private void checkEntity(Entity entity) {
			if (names.contains(entity.getName())) {
				addError("The name " + entity.getName() + " occurs on more than one element.");
			}
			names.add(entity.getName());
			
			Set<Attribute> attributes = verifyAttributesOf(
				entity.getId(),
				null,
				entity.getId(),
				entity.getName()
			);
			
			// Flags are read from attributes at any depth under the entity, including derived and
			// multivalued ones and ones already claimed by another root.
			boolean keyFound = attributes.stream()
				.anyMatch(a -> a.isKey());
			boolean weakKeyFound = attributes.stream()
				.anyMatch(a -> a.isWeakKey());
			
			if (!entity.isWeak()) {
				if(!keyFound && !getRelationshipsOf(entity.getId()).isEmpty()) {
					addError(
						"Entity " + entity.getName() + " does not have any key," +
						" but has relationships to other entities."
					);
				}
				if (weakKeyFound) {
					addError("Non-weak entity " + entity.getName() + " has a weak key.");
				}
			} else {
				if (keyFound) {
					addError("Weak entity " + entity.getName() + " has a non-weak key.");
				}
				if (!weakKeyFound) {
					addError("Weak entity " + entity.getName() + " does not have any weak key.");
				}
				checkIdentifyingRelationships(entity);
			}
		}
		
		/**
		 * Breadth-first search from the weak entity across identifying relationships that returns
		 * with no error once a non-weak entity is dequeued; the start entity is weak, so the first
		 * pass never returns. Example: W1 and W2 joined by identifying R1, W2 and regular E by
		 * identifying R2: W1 queues W2, W2 queues E, and E ends the search.
		 */
		private void checkIdentifyingRelationships(Entity entity) {
			Set<String> visited = new HashSet<>();
			LinkedList<Entity> related = new LinkedList<>(Arrays.asList(entity));
			do {
				Entity toCheck = related.poll();
				visited.add(toCheck.getId());
				if (!toCheck.isWeak()) {
					return;
				}
				related.addAll(
					getRelationshipsOf(toCheck.getId()).stream()
						.filter(Relationship::isIdentifying)
						.flatMap(r -> getRelatedEntities(r).stream())
						.filter(e -> !visited.contains(e.getId()))
						.collect(Collectors.toList())
				);
			} while (!related.isEmpty());
			
			addError(
				"Weak entity " + entity.getName() + " is not connected to any non-weak entity via identifying relationships."
			);
		}
		
		/**
		 * Depth-first walk of the attribute graph under id; parentId is the attribute just come
		 * from (null at the root) and rootId the owning entity or relationship. Returns every
		 * attribute met, including ones claimed elsewhere, and records new claims in hasRoot.
		 */
		private Set<Attribute> verifyAttributesOf(
			String id,
			String parentId,
			String rootId,
			String rootName
		) {
			
			Set<Attribute> attributes = new HashSet<>();
			
			for (Attribute att: getAttributesOf(id)) {
				
				// Skipping the edge back to the parent keeps a plain tree from looking like a
				// cycle.
				if (parentId != null && parentId.equals(att.getId())){
					continue;
				}
				
				// An already-claimed attribute means a cycle if this same root claimed it,
				// otherwise sharing between two roots. Example: E to A, A to B, B to C, C to A:
				// walking C meets A, already claimed by E, so a cycle is reported.
				if (hasRoot.containsKey(att.getId())) {
					if (hasRoot.get(att.getId()).equals(rootId)) {
						addError(
							"Attributes of " + rootName +
							" does not form a tree, attribute " + att.getName() +
							" is part of a cycle."
						);
					} else {
						addError(
							"Attribute " + att.getName() + " of " + rootName +
							" is connected to more than one entity/relation."
						);
					}
				}
				
				// Every edge of the attribute, including the one to its parent, is checked for the
				// total flag.
				for (String parID: hasParticipations.get(att.getId())) {
					Participation part = participations.get(parID);
					if (part.isTotal()) {
						addError(
							"Attribute " + att.getName() +
							" has total participation, but total participation" +
							" for attributes does not make sense."
						);
					}
				}
				
				// Only unclaimed attributes are entered, which keeps the walk finite on cyclic
				// attribute graphs.
				if (!hasRoot.containsKey(att.getId())) {
					hasRoot.put(att.getId(), rootId);
					attributes.addAll(verifyAttributesOf(att.getId(), id, rootId, rootName));
				}
				attributes.add(att);
			}
			
			return attributes;
		}
		
		/**
		 * Public so putParticipation in the outer class can record errors before verify runs.
		 */
		public void addError(String msg) {
			msgs.add(Utils.makeError(msg));
		}
		
	}
	
}
