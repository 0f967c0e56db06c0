package no.lorlalor.ifi.leifhka.erdtosql;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import no.lorlalor.ifi.leifhka.erdtosql.er.Attribute;
import no.lorlalor.ifi.leifhka.erdtosql.er.Diagram;
import no.lorlalor.ifi.leifhka.erdtosql.er.Entity;
import no.lorlalor.ifi.leifhka.erdtosql.er.Relationship;
import no.lorlalor.ifi.leifhka.erdtosql.er.Relationship.Card;
import no.lorlalor.ifi.leifhka.erdtosql.sql.Table;

/**
 * Translates a verified Diagram into tables: one per entity, the owner's key added to each weak
 * entity, a foreign key on the N side of each 1:1 and 1:N relationship, and a table per M:N or
 * n-ary relationship and per multivalued attribute. Elements are taken in name order, and of an
 * entity's keys the smallest (then the first by name) becomes the primary key.
 */
public class Translator {
	
	private static final String TYPE = "text";
	
	private final Diagram diagram;
	private final Map<String, String> leftEnds;
	
	/**
	 * The table of each entity, by entity id, in the order made.
	 */
	private final Map<String, Table> tables = new LinkedHashMap<>();
	
	/**
	 * leftEnds maps each relationship id to the id of the entity on its left side (left card).
	 */
	public Translator(Diagram diagram, Map<String, String> leftEnds) {
		this.diagram = diagram;
		this.leftEnds = leftEnds;
	}
	
	public List<Table> translate() {
		sorted(diagram.getRegularEntities()).forEach(e -> translateEntity(e));
		sorted(diagram.getWeakEntities()).forEach(e -> translateEntity(e));
		
		List<Table> result = new ArrayList<>(tables.values());
		
		List<Relationship> relationships = diagram.getAllNonIdentifyingRelationships().stream()
			.sorted(Comparator.comparing(Relationship::getName))
			.collect(Collectors.toList());
		for (Relationship rel: relationships) {
			List<Entity> related = diagram.getRelatedEntities(rel);
			if (related.size() == 2 && (rel.getLCard() == Card.ONE || rel.getRCard() == Card.ONE)) {
				Entity left = diagram.getEntity(leftEnds.get(rel.getId()));
				if (left == null || !related.contains(left)) {
					left = sorted(related).get(0);
				}
				related.remove(left);
				Entity right = related.get(0);
				if (rel.getRCard() == Card.ONE && rel.getLCard() == Card.MANY) {
					addRelationship(right, left, rel, false);
				} else {
					addRelationship(left, right, rel, rel.getLCard() == rel.getRCard());
				}
			} else {
				result.add(relationshipTable(rel, related));
			}
		}
		
		Map<Attribute, Entity> multiValued = diagram.getAllMultivaluedAttributes();
		List<Attribute> atts = multiValued.keySet().stream()
			.sorted(Comparator.comparing((Attribute a) -> multiValued.get(a).getName())
				.thenComparing(Attribute::getName))
			.collect(Collectors.toList());
		for (Attribute att: atts) {
			result.add(multiValuedTable(att, multiValued.get(att)));
		}
		return result;
	}
	
	/**
	 * Makes the entity's table, and first the tables of its owners if it is weak.
	 */
	private Table translateEntity(Entity entity) {
		if (tables.containsKey(entity.getId())) {
			return tables.get(entity.getId());
		}
		Table table = new Table(entity.getName());
		tables.put(entity.getId(), table);
		Map<String, String> columns = addAttributes(table, entity.getId());
		
		List<String> ownerKey = new ArrayList<>();
		if (entity.isWeak()) {
			List<Relationship> identifying = diagram.getIdentifyingRelationships(entity.getId()).stream()
				.sorted(Comparator.comparing(Relationship::getName))
				.collect(Collectors.toList());
			for (Relationship rel: identifying) {
				for (Entity owner: sorted(diagram.getRelatedEntities(rel))) {
					if (!owner.equals(entity)) {
						ownerKey.addAll(addForeignKey(table, translateEntity(owner)));
					}
				}
				addAttributes(table, rel.getId());
			}
		}
		
		for (Set<String> key: sortedKeys(diagram.getKeys(entity))) {
			Set<String> keyColumns = key.stream().map(a -> columns.get(a)).collect(Collectors.toSet());
			keyColumns.addAll(ownerKey);
			table.addKey(keyColumns);
		}
		return table;
	}
	
	/**
	 * Puts a foreign key to one's table on many's table, with the attributes of the relationship.
	 */
	private void addRelationship(Entity one, Entity many, Relationship rel, boolean unique) {
		Table table = tables.get(many.getId());
		List<String> columns = addForeignKey(table, tables.get(one.getId()));
		if (unique) {
			table.addKey(new HashSet<>(columns));
		}
		addAttributes(table, rel.getId());
	}
	
	private Table relationshipTable(Relationship rel, List<Entity> related) {
		Table table = new Table(rel.getName());
		Set<String> key = new HashSet<>();
		for (Entity entity: sorted(related)) {
			key.addAll(addForeignKey(table, tables.get(entity.getId())));
		}
		addAttributes(table, rel.getId());
		table.addKey(key);
		return table;
	}
	
	private Table multiValuedTable(Attribute att, Entity entity) {
		Table table = new Table(entity.getName() + "_" + att.getName());
		Set<String> key = new HashSet<>(addForeignKey(table, tables.get(entity.getId())));
		Set<Attribute> parts = diagram.getStoredAttributes(att.getId());
		if (parts.isEmpty()) {
			key.add(table.addColumn(att.getName(), TYPE));
		} else {
			key.addAll(addAttributes(table, att.getId()).values());
		}
		table.addKey(key);
		return table;
	}
	
	/**
	 * Adds a column for each column of other's chosen key, and a foreign key from them to it.
	 * Returns the added columns.
	 */
	private List<String> addForeignKey(Table table, Table other) {
		List<String> foreign = new ArrayList<>(new TreeSet<>(other.getChosenKey()));
		List<String> columns = new ArrayList<>();
		for (String column: foreign) {
			columns.add(table.addColumn(column, TYPE));
		}
		table.addForeignKeyConstraint(other.getName(), columns, foreign);
		return columns;
	}
	
	/**
	 * Adds a column for each stored attribute of id, and returns the column of each name.
	 */
	private Map<String, String> addAttributes(Table table, String id) {
		Map<String, String> columns = new HashMap<>();
		List<Attribute> atts = diagram.getStoredAttributes(id).stream()
			.sorted(Comparator.comparing(Attribute::getName).thenComparing(Attribute::getId))
			.collect(Collectors.toList());
		for (Attribute att: atts) {
			columns.putIfAbsent(att.getName(), table.addColumn(att.getName(), TYPE));
		}
		return columns;
	}
	
	private static List<Entity> sorted(Iterable<Entity> entities) {
		List<Entity> list = new ArrayList<>();
		entities.forEach(list::add);
		list.sort(Comparator.comparing(Entity::getName).thenComparing(Entity::getId));
		return list;
	}
	
	private static List<Set<String>> sortedKeys(Set<Set<String>> keys) {
		return keys.stream()
			.sorted(Comparator.comparing((Set<String> k) -> k.size())
				.thenComparing(k -> String.join(",", new TreeSet<>(k))))
			.collect(Collectors.toList());
	}
	
}
