-- The bundled timetable (src/main/assets/ODB.sqlite). Rebuild it with:
--   rm -f src/main/assets/ODB.sqlite && sqlite3 src/main/assets/ODB.sqlite < src/main/db/ODB.sql
CREATE TABLE db_information (dbver INTEGER);
INSERT INTO db_information VALUES (1);

CREATE TABLE last_route (t TEXT, f TEXT);
INSERT INTO last_route VALUES ('', '');

CREATE TABLE fav_route_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, f TEXT, t TEXT);
CREATE TABLE fav_train (_id INTEGER PRIMARY KEY AUTOINCREMENT, trainNO TEXT);

CREATE TABLE station_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, stationCode TEXT, stationName TEXT);
INSERT INTO station_table (stationCode, stationName) VALUES
 ('NDLS', 'New Delhi'), ('AGC', 'Agra Cantt'), ('JHS', 'Jhansi Junction'), ('BPL', 'Bhopal Junction'),
 ('NGP', 'Nagpur'), ('BZA', 'Vijayawada Junction'), ('MAS', 'Chennai Central');

CREATE TABLE train_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, trainNO TEXT, trainName TEXT,
 sun INTEGER, mon INTEGER, tue INTEGER, wed INTEGER, thu INTEGER, fri INTEGER, sat INTEGER,
 udate TEXT, pantry TEXT, class TEXT, ftype TEXT, ttype TEXT, Special INTEGER, returntrain TEXT,
 coachname TEXT, coachtype TEXT);
INSERT INTO train_table (trainNO, trainName, sun, mon, tue, wed, thu, fri, sat, udate, pantry, class, ftype, ttype, Special, returntrain, coachname, coachtype) VALUES
 ('12622', 'Tamil Nadu Express', 1, 1, 1, 1, 1, 1, 1, '2026-01-10', '1', 'SL|3A|2A|1A|GN', 'Superfast', 'Superfast Express', 0, '12621',
  '-|-|-|S1|S2|B1|A1|H1|-|-|-', 'Engine|SLR|GN|SL|SL|3A|2A|1A|PC|GN|SLR'),
 ('12002', 'Bhopal Shatabdi', 1, 1, 1, 1, 1, 0, 1, '2026-01-10', '1', 'CC|2S', 'Superfast', 'Shatabdi', 0, '12001',
  '-|C1|C2|D1|-', 'Engine|CC|CC|2S|SLR'),
 ('12616', 'Grand Trunk Express', 0, 1, 0, 0, 1, 0, 0, '2026-02-01', '1', 'SL|3A|2A|GN', 'Mail Express', 'Mail Express', 0, '12615',
  '-|-|S1|S2|B1|A1|-', 'Engine|GN|SL|SL|3A|2A|SLR'),
 ('51830', 'Bhopal Nagpur Passenger', 1, 0, 0, 1, 0, 0, 0, '2026-02-01', '0', 'SL|GN', 'Ordinary', 'Passenger', 0, '51829',
  '-|S1|-', 'Engine|SL|GN');

CREATE TABLE route_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, trainId INTEGER, stationId INTEGER,
 arrival TEXT, datePlus INTEGER, halt INTEGER, dist INTEGER);
-- Each train's stops in travel order; datePlus is 1 on the first day.
INSERT INTO route_table (trainId, stationId, arrival, datePlus, halt, dist) VALUES
 (1, 1, '22:30', 1, 0, 0), (1, 2, '01:15', 2, 5, 195), (1, 3, '03:40', 2, 10, 403), (1, 4, '07:35', 2, 10, 702),
 (1, 5, '13:10', 2, 15, 1092), (1, 6, '23:55', 2, 15, 1807), (1, 7, '06:50', 3, 0, 2182),
 (2, 1, '06:00', 1, 0, 0), (2, 2, '07:55', 1, 5, 195), (2, 3, '10:30', 1, 5, 403), (2, 4, '14:40', 1, 0, 702),
 (3, 7, '19:15', 1, 0, 0), (3, 6, '01:55', 2, 10, 431), (3, 5, '12:10', 2, 15, 1090), (3, 4, '18:50', 2, 10, 1480),
 (3, 3, '23:00', 2, 10, 1779), (3, 2, '01:40', 3, 5, 1987), (3, 1, '05:30', 3, 0, 2182),
 (4, 4, '18:00', 1, 0, 0), (4, 5, '06:30', 2, 0, 390);

-- Fares by distance slab, one column for each name that getfare builds.
CREATE TABLE fare_table (min INTEGER, max INTEGER, MailExpress_SL INTEGER, MailExpress_2S INTEGER,
 Ordinary_SL INTEGER, Ordinary_2S INTEGER, ACServices_3A INTEGER, ACServices_2ALean INTEGER,
 ACServices_1ALean INTEGER, ACServices_CC INTEGER);
INSERT INTO fare_table VALUES
 (1, 100, 60, 35, 40, 15, 180, 260, 440, 140),
 (101, 300, 145, 75, 100, 40, 390, 560, 950, 305),
 (301, 700, 270, 140, 185, 75, 715, 1025, 1740, 560),
 (701, 1500, 445, 230, 305, 125, 1180, 1690, 2870, 925),
 (1501, 3000, 640, 330, 440, 180, 1700, 2430, 4130, 1330);

CREATE TABLE fare_index (class TEXT, MailExpress_SL, MailExpress_2S, Ordinary_SL, Ordinary_2S,
 ACServices_3A, ACServices_2ALean, ACServices_1ALean, ACServices_CC);
INSERT INTO fare_index VALUES
 ('Reservation Charge', 20, 15, 20, 0, 40, 50, 60, 40),
 ('Superfast Charge', 30, 15, 0, 0, 45, 45, 75, 45),
 ('Service Tax 3.708%', 'No', 'No', 'No', 'No', 'Yes', 'Yes', 'Yes', 'Yes');
