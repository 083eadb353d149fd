package renlador.utils.xmlparser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
* XMLFilter is used in File Choose Dialog to filter and show only xml -files. 
*/
public class XMLFilter extends FileFilter  {

	public boolean accept(File f){

		// Directories are always accepted so the user can navigate into them.
		if (f.isDirectory()){
			return true;
		}

		String extension = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		// i > 0 rejects names that start with a dot, such as ".xml", and the upper bound rejects a
		// trailing dot. Matching ignores case, so "DATA.XML" is accepted.
		if (i > 0 && i < s.length() - 1)
			extension = s.substring(i + 1).toLowerCase();

		if (extension != null){
			
			if (extension.equals("xml"))
				return true;
			else
				return false;
		}			
		
		return false;
	}

	public String getDescription(){
		return "XML Files";
	}
}
