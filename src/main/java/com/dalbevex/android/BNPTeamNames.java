package com.dalbevex.android;

/**
 * Maps team nicknames to abbreviations, conference flags and colours. Every lookup is an exact,
 * case-sensitive match on the upper-case nickname, for example "PACKERS". Any other spelling falls
 * through to the default value.
 */
public class BNPTeamNames {

	public String getTeamAbbreviation(String tName)
	{
		//NFC NORTH GREEN BAY PACKERS CHICAGO BEARS DETROIT LIONS MINNESOTA VIKINGS
		//AFC NORTH CLEVELAND BROWNS BALTIMORE RAVENS CINCINATTI BENGALS PITTSBURGH STEELERS
		//AFC EAST BUFFALO BILLS NEW ENGLAND PATRIOTS MIAMI DOLPHINS NEW YORK JETS
		//AFC WEST KANSAS CITY CHIEFS LOS ANGELES CHARGERS DENVER BRONCOS OAKLAND RAIDERS
		//AFC SOUTH INDANAPOLIS COLTS HOUSTON TEXANS JACKSONVILLE JAGUARS TENNESSEE TITANS
		//NFC EAST NEW YORK GIANTS PHILADELPHIA EAGLES WASHINGTON REDSKINS DALLAS COWBOYS
		//NFC WEST ARIZONA CARDINALS SAN FRANCISCO 49ers LOS ANGELES RAMS SEATTLE SEAHAWKS
		//NFC SOUTH CAROLINA PANTHERS NEW ORLEANS SAINTS ATLANTA FALCONS TAMPA BAY BUCCANEERS

		String abrev = "";

		// An unmatched name returns the empty string, not null. A null tName throws a
		// NullPointerException.
		if (tName.equals("CARDINALS"))
		{abrev = "ARZ";}
		else if (tName.equals("FALCONS"))
		{abrev = "ATL";}
		else if (tName.equals("COLTS"))
		{abrev = "IND";}
		else if (tName.equals("RAVENS"))
		{abrev = "BAL";}
		else if (tName.equals("REDSKINS"))
		{abrev = "WAS";}
		else if (tName.equals("BILLS"))
		{abrev = "BUF";}
		else if (tName.equals("PANTHERS"))
		{abrev = "CAR";}
		else if (tName.equals("BEARS"))
		{abrev = "CHI";}
		else if (tName.equals("BENGALS"))
		{abrev = "CIN";}
		else if (tName.equals("BROWNS"))
		{abrev = "CLE";}
		else if (tName.equals("COWBOYS"))
		{abrev = "DAL";}
		else if (tName.equals("BRONCOS"))
		{abrev = "DEN";}
		else if (tName.equals("LIONS"))
		{abrev = "DET";}
		else if (tName.equals("PACKERS"))
		{abrev = "GB";}
		else if (tName.equals("TEXANS"))
		{abrev = "HOU";}
		else if (tName.equals("JAGUARS"))
		{abrev = "JAC";}
		else if (tName.equals("CHIEFS"))
		{abrev = "KC";}
		else if (tName.equals("DOLPHINS"))
		{abrev = "MIA";}
		else if (tName.equals("VIKINGS"))
		{abrev = "MIN";}
		else if (tName.equals("PATRIOTS"))
		{abrev = "NE";}
		else if (tName.equals("SAINTS"))
		{abrev = "NO";}
		else if (tName.equals("GIANTS"))
		{abrev = "NYG";}
		else if (tName.equals("JETS"))
		{abrev = "NYJ";}
		else if (tName.equals("RAIDERS"))
		{abrev = "OAK";}
		else if (tName.equals("EAGLES"))
		{abrev = "PHI";}
		else if (tName.equals("STEELERS"))
		{abrev = "PIT";}
		else if (tName.equals("CHARGERS"))
		{abrev = "SD";}
		else if (tName.equals("SEAHAWKS"))
		{abrev = "SEA";}
		else if (tName.equals("49ERS"))
		{abrev = "SF";}
		else if (tName.equals("RAMS"))
		{abrev = "LA";}
		else if (tName.equals("BUCCANEERS"))
		{abrev = "TB";}
		else if (tName.equals("TITANS"))
		{abrev = "TEN";}

		// Callers that key on the abbreviation must use exactly these strings. A new team needs a
		// branch here and in the two lookups below.
		return abrev;
	}

	/**
	 * Returns 1 for the sixteen teams listed under the NFC groups above. Every other name,
	 * including all AFC teams and unknown names, returns 0, so 0 cannot tell an AFC team from a
	 * typo.
	 */
	public int getTeamConference(String tName)
		{
			//NFC NORTH GREEN BAY PACKERS CHICAGO BEARS DETROIT LIONS MINNESOTA VIKINGS
			//AFC NORTH CLEVELAND BROWNS BALTIMORE RAVENS CINCINATTI BENGALS PITTSBURGH STEELERS
			//AFC EAST BUFFALO BILLS NEW ENGLAND PATRIOTS MIAMI DOLPHINS NEW YORK JETS
			//AFC WEST KANSAS CITY CHIEFS LOS ANGELES CHARGERS DENVER BRONCOS OAKLAND RAIDERS
			//AFC SOUTH INDANAPOLIS COLTS HOUSTON TEXANS JACKSONVILLE JAGUARS TENNESSEE TITANS
			//NFC EAST NEW YORK GIANTS PHILADELPHIA EAGLES WASHINGTON REDSKINS DALLAS COWBOYS
			//NFC WEST ARIZONA CARDINALS SAN FRANCISCO 49ers LOS ANGELES RAMS SEATTLE SEAHAWKS
			//NFC SOUTH CAROLINA PANTHERS NEW ORLEANS SAINTS ATLANTA FALCONS TAMPA BAY BUCCANEERS

			int conf = 0;

			// Order does not matter here because every branch sets the same value. Adding a team
			// means adding one more branch.
			if (tName.equals("COWBOYS"))
			{conf = 1;}
			else if (tName.equals("GIANTS"))
			{conf = 1;}
			else if (tName.equals("EAGLES"))
			{conf = 1;}
			else if (tName.equals("REDSKINS"))
			{conf = 1;}
			else if (tName.equals("FALCONS"))
			{conf = 1;}
			else if (tName.equals("PANTHERS"))
			{conf = 1;}
			else if (tName.equals("SAINTS"))
			{conf = 1;}
			else if (tName.equals("BUCCANEERS"))
			{conf = 1;}
			else if (tName.equals("BEARS"))
			{conf = 1;}
			else if (tName.equals("LIONS"))
			{conf = 1;}
			else if (tName.equals("PACKERS"))
			{conf = 1;}
			else if (tName.equals("VIKINGS"))
			{conf = 1;}
			else if (tName.equals("CARDINALS"))
			{conf = 1;}
			else if (tName.equals("49ERS"))
			{conf = 1;}
			else if (tName.equals("SEAHAWKS"))
			{conf = 1;}
			else if (tName.equals("RAMS"))
			{conf = 1;}

			return conf;
		}

		/**
		 * Unknown names keep Assets.colorGrey. BNPTeams.GetTeamColor returns the same grey for a
		 * bad index, so both "no team" cases look alike on screen.
		 */
		public int getTeamColor(String tName)
		{
			//NFC NORTH GREEN BAY PACKERS CHICAGO BEARS DETROIT LIONS MINNESOTA VIKINGS
			//AFC NORTH CLEVELAND BROWNS BALTIMORE RAVENS CINCINATTI BENGALS PITTSBURGH STEELERS
			//AFC EAST BUFFALO BILLS NEW ENGLAND PATRIOTS MIAMI DOLPHINS NEW YORK JETS
			//AFC WEST KANSAS CITY CHIEFS LOS ANGELES CHARGERS DENVER BRONCOS OAKLAND RAIDERS
			//AFC SOUTH INDANAPOLIS COLTS HOUSTON TEXANS JACKSONVILLE JAGUARS TENNESSEE TITANS
			//NFC EAST NEW YORK GIANTS PHILADELPHIA EAGLES WASHINGTON REDSKINS DALLAS COWBOYS
			//NFC WEST ARIZONA CARDINALS SAN FRANCISCO 49ers LOS ANGELES RAMS SEATTLE SEAHAWKS
			//NFC SOUTH CAROLINA PANTHERS NEW ORLEANS SAINTS ATLANTA FALCONS TAMPA BAY BUCCANEERS

			int color = Assets.colorGrey;

			if (tName.equals("CARDINALS"))
			{color = Assets.colorBlue;}
			else if (tName.equals("FALCONS"))
			{color = Assets.colorBlue;}
			else if (tName.equals("COLTS"))
			{color = Assets.colorBlue;}
			else if (tName.equals("RAVENS"))
			{color = Assets.colorBlue;}
			else if (tName.equals("REDSKINS"))
			{color = Assets.colorBlue;}
			else if (tName.equals("BILLS"))
			{color = Assets.colorBlue;}
			else if (tName.equals("PANTHERS"))
			{color = Assets.colorBlue;}
			else if (tName.equals("BEARS"))
			{color = Assets.colorBlue;}
			else if (tName.equals("BENGALS"))
			{color = Assets.colorBlue;}
			else if (tName.equals("BROWNS"))
			{color = Assets.colorBlue;}
			else if (tName.equals("COWBOYS"))
			{color = Assets.colorRed;}
			else if (tName.equals("BRONCOS"))
			{color = Assets.colorRed;}
			else if (tName.equals("LIONS"))
			{color = Assets.colorRed;}
			else if (tName.equals("PACKERS"))
			{color = Assets.colorRed;}
			else if (tName.equals("TEXANS"))
			{color = Assets.colorRed;}
			else if (tName.equals("JAGUARS"))
			{color = Assets.colorRed;}
			else if (tName.equals("CHIEFS"))
			{color = Assets.colorRed;}
			else if (tName.equals("DOLPHINS"))
			{color = Assets.colorOrange;}
			else if (tName.equals("VIKINGS"))
			{color = Assets.colorOrange;}
			else if (tName.equals("PATRIOTS"))
			{color = Assets.colorOrange;}
			else if (tName.equals("SAINTS"))
			{color = Assets.colorOrange;}
			else if (tName.equals("GIANTS"))
			{color = Assets.colorOrange;}
			else if (tName.equals("JETS"))
			{color = Assets.colorOrange;}
			else if (tName.equals("RAIDERS"))
			{color = Assets.colorOrange;}
			else if (tName.equals("EAGLES"))
			{color = Assets.colorOrange;}
			else if (tName.equals("STEELERS"))
			{color = Assets.colorOrange;}
			else if (tName.equals("CHARGERS"))
			{color = Assets.colorLtGreen;}
			else if (tName.equals("SEAHAWKS"))
			{color = Assets.colorLtGreen;}
			else if (tName.equals("49ERS"))
			{color = Assets.colorLtGreen;}
			else if (tName.equals("RAMS"))
			{color = Assets.colorLtGreen;}
			else if (tName.equals("BUCCANEERS"))
			{color = Assets.colorLtGreen;}
			else if (tName.equals("TITANS"))
			{color = Assets.colorLtGreen;}

			return color;
		}

    /**
     * Rewrites a leading abbreviation to the spelling used elsewhere in the app and keeps the rest
     * of the string. For example, "ARI(x)" becomes "ARZ(x)".
     */
    public String fixAbbreviation(String name)
    {
        //Replace Abbreviations That Are Not Correct
        String abrev = name;
        // Only the part before the first "(" is compared. A string with no "(" is compared whole,
        // and an empty string comes back unchanged.
        String[] tnames = name.split("\\(");

        // The prefix was just matched exactly, so replaceFirst always hits the start of the
        // string. These plain letters contain no regex metacharacters.
        if (tnames[0].equals("ARI"))
        {abrev = name.replaceFirst("ARI", "ARZ");}
        else if (tnames[0].equals("DEV"))
        {abrev = name.replaceFirst("DEV", "DEN");}
        else if (tnames[0].equals("STL"))
        {abrev = name.replaceFirst("STL", "LA");}

        return abrev;
    }


}
