package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;
import java.util.HashMap;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Messages;
import no.lorlalor.ifi.asp.parser.Location;

/**
 * A chain of name scopes, each holding its own names and linked to the scope that encloses it.
 */
public class Environment {

    private Environment outer; 

    private HashMap<String,Callable> names = new HashMap<String,Callable>();
    private ArrayList<String> globalNames = new ArrayList<String>();

 /** 
  * Create a global environment.
  */
   public Environment() {
	// A null outer marks the global scope and ends every lookup chain.
	outer = null;
 }

 /** 
  * Create a local environment enclosed by 'o'.
  */
   public Environment(Environment o) {
	outer = o;  
 }

 /** 
  * Define a name in the current environment.
  * (define <name> <value>)
  */
   public void define(String name, Callable value) {
   // Defining a name already in this scope replaces the old value.
   names.put(name, value);
 }

 /**  
  * Find the environment where a name is defined, 
  * starting from the current environment and working 
  * outwards. I.e., if <name> is not defined in the 
  * current environment, search in enclosing environment, 
  * and then in the enclosing-enclosing environment, and 
  * so on. Names declared global are looked up in the
  * global environment only. Report an error and return
  * null if <name> cannot be found.
  */
 public Callable lookup(String name, Location location){
	 // A name declared global is looked up only in the global scope. If it is missing there, the
	 // enclosing scopes are not tried.
	 if(globalNames.contains(name)){
		 Environment r = (Environment) Main.globalEnv;
		 Callable result = r.names.get(name);
		 if (result != null) {
			return result;
		 }
	 } else {
         for (Environment e = this; e != null; e = e.outer) {  //searches this and the enclosing ones up to the global one
                     Callable result = e.names.get(name);
                     if (result != null) return result;
         }
	 }
	 Callable.throwError(Messages.decodeString(25547, -24410,
			 new int[]{249024, 355202, 249086, 245590, 18381, 308092}, 39694) + name
			 + Messages.decodeString(-7490, 38619,
			 new int[]{290692, 125548, 8335, 196890, 10321, 179500, 14591, 349852, 11627, 71588, 182950, 358692,
			 142938, 191668, 16413, 235150, 12825, 156848, 275034, 17459}, -14669), location);
	 return null;
}

 /**
  * Returns true if <name> is defined in the current
  * environment; false otherwise. 
  */

  public boolean isDefined(String name) {
	   // Checks this scope only, not the enclosing ones.
	   return names.get(name) != null;
 }
	 /**
    * Returns true if <name> has been added as a global
    * name in this environment; false otherwise.
    */

   public boolean isGlobal(String name) {
 	  return globalNames.contains(name);
   }

  /**
   * Add a name to the set of global names for this
   * environment. This method should only be called
   * in the global environment.
   */
  public void addGlobalName(String name) {
 	  // Duplicates are allowed; they do not change what isGlobal returns.
 	  globalNames.add(name);
  }
}
