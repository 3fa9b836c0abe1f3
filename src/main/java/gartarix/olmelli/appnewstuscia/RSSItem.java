/*
 * Holds one feed entry (title, description, date, link, image) as built by RSS's tasks, and
 * renders it as text for list rows.
 */
package gartarix.olmelli.appnewstuscia;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RSSItem {


	private  String titolo;

	private String descrizione;

	private Date data;
	
	private String img;
	
	private String link;
	

	public RSSItem(String titolo, String descrizione, Date data, String link, String img) {
		this.titolo = titolo;
		this.descrizione = descrizione;
		this.data = data;
		this.link = link;
		this.img = img;
		
	}

	public RSSItem() {
	}
	
	public String getTitolo() {
		return titolo;
	}

	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public String getImg() {
		return img;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}


	/**
	 * ArrayAdapter shows this text in each row: the title, two spaces, then the time and date in
	 * parentheses as HH:mm - dd/MM/yy. data must be non-null.
	 */
	@Override
	public String toString() {
		
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm - dd/MM/yy");
		return getTitolo() + "  ( "+ dateFormat.format(data)+" )";
	}

	public String getStringData() {
		
		
		 SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm - dd/MM/yy");
		 return dateFormat.format(getData());
		
	}
	
	/**
	 * Re-encodes the text as windows-1252 bytes and decodes them as UTF-8. This turns UTF-8 that
	 * was misread as windows-1252 back into its characters, for example "Ã¨" into "è". Returns
	 * null if either charset is unsupported.
	 */
	public static String convertUTF8ToString(String s) {
	    String out = null;
	    try {
	        out = new String(s.getBytes("windows-1252"), "UTF-8");
	    } catch (UnsupportedEncodingException e) {
	        return null;
	    }
	    return out;
	}

	
}
