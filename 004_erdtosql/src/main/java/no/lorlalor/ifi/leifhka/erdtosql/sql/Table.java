/*
 * Builds the SQL for one table step by step by collecting columns, key constraints and foreign
 * keys, then rendering them as text. createSQL writes the CREATE TABLE statement with columns and
 * key constraints inline. constraintsSQL writes the foreign keys as separate ALTER TABLE
 * statements, which can be run once the referenced tables exist.
 */
package no.lorlalor.ifi.leifhka.erdtosql.sql;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Table {

    private final String name;

    private final Map<String, String> columns;
    private final Set<String> keyConstraints;
    private final Set<String> foreignKeys;

    // This is the key chosen in the mapping algorithm
    // as "the" key of this table.
    private final Set<String> chosenKey;

    public Table(String name){
        this.name = name;
        columns = new HashMap<>();
        keyConstraints = new HashSet<>();
        foreignKeys = new HashSet<>();
        chosenKey = new HashSet<>();
    }

    public String getName(){
        return name;
    }

    /**
     * Returns the internal set itself, so changes made by a caller alter this table's chosen key.
     */
    public Set<String> getChosenKey(){
        return chosenKey;
    }

    /**
     * Callers must use the returned name, because a clash renames the column, for example a second
     * "id" becomes "id1".
     */
    public String addColumn(String column, String type){
        String uniqueColumnName = makeUniqueColumnName(column);
        columns.put(uniqueColumnName, type);
        return uniqueColumnName;
    }

    /**
     * Column lists are paired by position and rendered in list order, for example (a, b)
     * REFERENCES T(x, y).
     */
    public void addForeignKeyConstraint(String otherTable, List<String> columns, List<String> foreign){
        String cols = keyToString(columns);
        String foreigns = keyToString(foreign);
        foreignKeys.add("FOREIGN KEY " + cols + " REFERENCES " + otherTable + foreigns + " ON DELETE CASCADE");
    }

    // The first key added becomes the PRIMARY KEY (the chosen key),
    // subsequent keys will just be added as UNIQUE.
    public void addKey(Set<String> key){
        String keyStr = keyToString(key);
        if(!chosenKey.isEmpty()){
            keyConstraints.add("UNIQUE " + keyStr);
        } else {
            // Copies the key before it is rendered, so later keys see a non-empty chosen key and
            // become UNIQUE.
            chosenKey.addAll(key);
            keyConstraints.add("PRIMARY KEY " + keyStr);
        }
    }

    /**
     * Columns and constraints come out in hash order, not in the order they were added.
     */
    public String createSQL(){
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(name);
        sql.append("(");

        String sep = "";
        for(Map.Entry<String, String> cl : columns.entrySet()){
            sql.append(sep + cl.getKey() + " " + cl.getValue());
            sep = ", ";
        }

        for (String cstr : keyConstraints) {
            sql.append(sep + cstr);
        }

        sql.append(");" + "\n");

        return sql.toString();
    }

    public String constraintsSQL() {
        StringBuilder sql = new StringBuilder();

        // Suffixes run 0, 1, 2 within one call, so constraint names are unique per table.
        int counter = 0;
        String constraintPrefix = name + "_constraint_";
        for (String cstr : foreignKeys) {
            sql.append("ALTER TABLE " + name + " ADD CONSTRAINT " + constraintPrefix + counter);
            sql.append(" " + cstr + ";" + "\n");
            counter++;
        }

        return sql.toString();
    }
    
    /**
     * An empty collection yields "()".
     */
    private static String keyToString(Collection<String> key){
        String prefix = "(";
        String str = prefix;
        String sep = "";
        for(String k : key){
            str += sep + k;
            sep = ", ";
        }
        str += ")";

        return str;
    }

    /**
     * If "id" and "id1" are taken, base "id" tries "id1" and then returns "id2".
     */
    private String makeUniqueColumnName(String baseName){
        String columnName = baseName;
        int duplicate = 1;
        String uniqueName = columnName;
        while(columns.containsKey(uniqueName)){
            uniqueName = columnName + duplicate;
            duplicate++;
        }
        columnName = uniqueName;
        return columnName;
    }

}
