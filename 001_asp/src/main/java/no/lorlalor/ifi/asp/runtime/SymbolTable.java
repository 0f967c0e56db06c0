package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;
import java.util.HashMap;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Texts;
import no.lorlalor.ifi.asp.parser.Token;

/**
 * Scopes form a chain through outer, and lookup walks outward. globalNames holds names declared
 * global in this scope only.
 */
public class SymbolTable {
    private SymbolTable outer;          // The enclosing (surrounding) scope (if any).
    private HashMap<String, Symbol> symbols = new HashMap<>();
    private ArrayList<String> globalNames = new ArrayList<>();

    public SymbolTable() {
        outer = null;
    }

    public SymbolTable(SymbolTable outer) {
        this.outer = outer;
    }
    
    /**
     * Put a new pair <name,symbol> in the symbol table. If the name has been
     * declared global in this table, it is put in the global symbol table;
     * otherwise it is put here.
     */
    public void put(String name, Symbol symbol) {

	// A name declared global here is stored in Main.globals instead, so assigning it in an inner
	// scope changes the global binding.
	if (globalNames.contains(name)) {
		Main.globals.symbols.put(name, symbol);
	} else {
		symbols.put(name, symbol);
	}

    }

    /**
     * Retrieve the symbol for a name. A name declared global is looked up in the
     * global symbol table; otherwise this table and then the enclosing tables are
     * searched. If nothing is found, an error is reported.
     */
    public Symbol get(String name, Token tok) { 

	// Global names are looked up only in Main.globals, never in the outer chain; if the name is
	// absent there, control goes on to the error.
	if (globalNames.contains(name)) {
		Symbol globalSymbol = Main.globals.symbols.get(name);
		if (globalSymbol != null)
			return globalSymbol;
	} else {
		SymbolTable currentScope = this;
		// Innermost scope first, so a local binding shadows one with the same name further out.
		while ((currentScope != null)) {
			Symbol s = currentScope.symbols.get(name);
			if (s != null)
				return s;
			currentScope = currentScope.outer;
		}
	}
	Symbol.error(Texts.decode(26529, -11547, new int[]{55884, 163802, 11847, 43766, 210790, 132352}, 6063) + name
			+ Texts.decode(-8149, 5931, new int[]{17512, 47248, 36810, 8569, 344800, 18949, 137572, 104648, 386530,
					8449, 311712, 16219, 203838, 308248, 383050, 269948, 9001, 356814}, 28098), tok);

	// Reached only if Symbol.error returns normally.
	return null;
    }
    
    /*
     * Check if a name is defined in this symbol table itself. 
     */
    public boolean isDefined(String name) { 
    	// Looks only at this table, not at outer scopes or at Main.globals.
    	return symbols.get(name) != null;
    }
    
    /*
     * Check if a name has been declared global in this symbol table.
     */
    public boolean isGlobalName(String name) {
		return globalNames.contains(name);
    }
    
    public void addGlobalName(String name) {
		// A name that is already listed is added again; contains gives the same answer either way.
		globalNames.add(name);
    }
}
