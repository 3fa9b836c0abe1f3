/*
 * Shows a fixed, alphabetical list of town names and, when one is tapped, opens the meteo activity
 * for that town. onCreate inflates the layout, binds an ArrayAdapter over FRUITS to the list view
 * and registers this activity as the click listener. onItemClick reads the tapped row's text and
 * passes it as the "paese" extra. The text sent is exactly the array entry, so each string must
 * match the name meteo turns into an asset file.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class elenco extends Activity implements AdapterView.OnItemClickListener {
/**
 * Array order is display order. Names with an apostrophe use the typographic right quote (U+2019),
 * so the same character must appear in the matching asset file name.
 */
static final String[] FRUITS = new String[] {  "Acquapendente", "Arlena di Castro", "Bagnoregio", "Barbarano Romano", "Bassano in Teverina",
		"Bassano Romano", "Blera", "Bolsena", "Bomarzo", "Calcata",
		"Canepina", "Canino", "Capodimonte", "Capranica", "Caprarola",
		"Carbognano", "Castel Sant\u2019Elia", "Castiglione in Teverina", "Celleno", "Cellere",
		"Civita Castellana", "Civitella d\u2019Agliano", "Corchiano", "Fabrica di Roma", "Faleria",
		"Farnese", "Gallese", "Gradoli", "Graffignano", "Grotte di Castro",
		"Ischia di Castro", "Latera", "Lubriano", "Marta", "Montalto di Castro",
		"Monte Romano", "Montefiascone", "Monterosi", "Nepi", "Onano",
		"Oriolo Romano", "Orte", "Piansano", "Proceno", "Ronciglione",
		"San Lorenzo Nuovo",  "Soriano nel Cimino", "Sutri", "Tarquinia", "Tessennano",
		"Tuscania", "Valentano", "Vallerano", "Vasanello", "Vejano",
		"Vetralla",  "Vignanello", "Villa San Giovanni in Tuscia",
		"Viterbo", "Vitorchiano",};
ListView listView = null;
	 ArrayAdapter<String> array_adapter = null;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState); 
	     
		    setContentView(R.layout.meteo_elenco); 
	      
		     this.listView = this.findViewById(R.id.rssListView);
		         
		  
		     this.listView.setOnItemClickListener(this);
		     // Typed keys filter rows through the adapter's filter, so once the list is filtered,
		     // a row position no longer indexes FRUITS directly.
		     this.listView.setTextFilterEnabled(true);
		        
		        
		        this.array_adapter = new ArrayAdapter<String>(this, R.layout.list_item, elenco.FRUITS);
		        
		        this.listView.setAdapter(this.array_adapter);
		        
	    }



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(this, meteo.class);
		
		// Reading the label from the row view, rather than indexing FRUITS by position, stays
		// correct while the list is filtered. The cast assumes the root of list_item is a
		// TextView.
		String paese = ((TextView)view).getText().toString();
		
		intent.putExtra("paese",paese);
			
		startActivity(intent);
		
	}
}
